/*
 * Declares factories for raw Map and List instances, letting callers choose collection
 * implementations.
 */
package com.brarevio.json.types;

import java.util.List;
import java.util.Map;

public interface CollectionTypes {

	@SuppressWarnings("rawtypes")
	public Map getMapType();

	@SuppressWarnings("rawtypes")
	public List getListType();

}
