/*
 * Implements those factories by returning a new, empty ArrayList or HashMap on each call, so no
 * two callers share one instance.
 */
package com.brarevio.json.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCollectionType implements CollectionTypes {

	@SuppressWarnings("rawtypes")
	@Override
	public List getListType() {
		return new ArrayList<>();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getMapType() {
		return new HashMap<>();
	}

}
