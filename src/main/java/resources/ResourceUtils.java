package resources;

import com.veldania.souyue.MainApplication;

/**
 * Reads the app's resources without a context at hand.
 */
public final class ResourceUtils
{
	private ResourceUtils()
	{
	}

	/**
	 * An index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static String getArrayItem(int arrayId, int index)
	{
		return MainApplication.getInstance().getResources().getStringArray(arrayId)[index];
	}
}
