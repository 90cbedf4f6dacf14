/*
 * Filter option type with an id, a name and its filter values, built either through the
 * three-argument constructor or by parseFromJson from a JSON object whose items array holds the
 * values.
 */
package com.elririo.model.shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopProductFilterOptionTypeImpl implements ShopProductFilterOptionType {

	private static final long serialVersionUID = -397383944807690885L;

	private String id;
	private String name;
	private List<ShopProductFilterValue> values;

	public ShopProductFilterOptionTypeImpl() {

	}

	public ShopProductFilterOptionTypeImpl(final String id, final String name,
			final List<ShopProductFilterValue> values) {
		this.id = id;
		this.name = name;
		this.values = values;
	}

	@Override
	public String getId() {
		return id;
	}

	public void parseFromJson(final JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");

		JSONArray filtersArray = json.optJSONArray("items");
		// Without an items array, the earlier values list stays as it was, so getValues can return
		// null; each element is parsed into a new ShopProductFilterValueImpl.
		if (filtersArray != null) {
			values = new ArrayList<ShopProductFilterValue>();
			JSONObject mobj;
			for (int a = 0; a < filtersArray.length(); a++) {
				mobj = filtersArray.optJSONObject(a);
				ShopProductFilterValueImpl value = new ShopProductFilterValueImpl();
				value.parseFromJson(mobj);
				values.add(value);
			}
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<ShopProductFilterValue> getValues() {
		return values;
	}

}
