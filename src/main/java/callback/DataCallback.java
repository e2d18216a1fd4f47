package callback;

/**
 * Hands the result of a list action back to the screen that shows the list.
 */
public interface DataCallback
{
	/**
	 * The type of data depends on the action, and the screen casts it.
	 */
	void onResult(Object data);
}
