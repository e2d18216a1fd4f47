/*
 * Carries the details of one order to the pay screen; because it is Serializable, it can travel as
 * an Intent extra or inside a Bundle.
 */
package com.veldania.souyue.depushuyuan.modules;

import java.io.Serializable;

/**
 * An order for the pay screen: the goods, the fee, and the order's number and texts.
 */
public class NativePayInfo implements Serializable
{
	private String pay_goods_id;
	/**
	 * The goods type, body and detail are set through this class but have no getter in it.
	 */
	private int pay_goods_type;
	/**
	 * The fee is kept as text in whatever form the caller supplies; nothing here parses it or
	 * checks its range.
	 */
	private String total_fee;
	private String body;
	private String out_trade_no;
	private String subject;
	private String detail;

	public String getPay_goods_id()
	{
		return pay_goods_id;
	}

	public void setPay_goods_id(String pay_goods_id)
	{
		this.pay_goods_id = pay_goods_id;
	}

	public void setPay_goods_type(int pay_goods_type)
	{
		this.pay_goods_type = pay_goods_type;
	}

	public String getTotal_fee()
	{
		return total_fee;
	}

	public void setTotal_fee(String total_fee)
	{
		this.total_fee = total_fee;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public String getOut_trade_no()
	{
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no)
	{
		this.out_trade_no = out_trade_no;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}
}
