/*
 * Category view: the name, id and logo URL are read and written through getters and setters, and
 * getPages gives the category's pages.
 */
package com.elririo.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page category with its pages (CategoryImpl).
 */
public interface Category extends Serializable {

	List<Page> getPages();

	void setName(String name);

	String getName();

	void setCategoryID(String categoryID);

	String getCategoryID();

	void setLogoURL(String logoURL);

	String getLogoURL();
}
