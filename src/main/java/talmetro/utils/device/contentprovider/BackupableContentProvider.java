/*
 * Contract for content providers that can close their database.
 */
package talmetro.utils.device.contentprovider;

public interface BackupableContentProvider
{
	
	public void closeDatabase();
	
}
