package ajax;

/**
 * Turns the bytes of a reply into the result type that a callback takes.
 */
public interface ResponseParser
{
	<T> T parse(String sign, Class<T> type, String charset, byte[] data, HttpResponseStatus status);
}
