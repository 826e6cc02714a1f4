package talmetro.utils.device.identification;

/**
 * Interface for key value store
 */
public interface KeyValueStore
{
	/**
	 * @return if the store currently contains no elements
	 */
	boolean isEmpty();

	/**
	 * @return if the store contains the specified key
	 */
	boolean contains(String key);

	/**
	 * @return 数据个数
	 */
	int size();

	/**
	 * Puts a key-value pair to the store
	 */
	String put(String key, String value);

	/**
	 * Gets the value mapped to the key
	 * Returns null if no value related to the key exists.
	 */
	String get(String key);

	/**
	 * Removes the value mapped to the key and
	 * returns the removed value.
	 * Returns null if no value related to the key exists, no removal is done.
	 */
	String remove(String key);

	/**
	 * Removes all the key-value entries.
	 * Subsequent calls to isEmpty() will return TRUE.
	 */
	void clear();

	/**
	 * Redeclaring hashCode adds no real obligation, because every implementation already inherits
	 * one from Object.
	 */
	@Override
	int hashCode();

}
