package json;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Writes a map as JSON: the result's toString() is the JSON text.
 */
public final class JsonEncoder
{
	private JsonEncoder()
	{
	}

	public static Object toJson(Map<String, Object> map)
	{
		// Returns a Gson JsonElement, and a null map gives JsonNull.
		return new Gson().toJsonTree(map);
	}
}
