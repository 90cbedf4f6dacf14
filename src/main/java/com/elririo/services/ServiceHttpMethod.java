/*
 * Two constants and no fields or methods; only the constant names matter.
 */
package com.elririo.services;

/**
 * HTTP method a BaseHttpTask uses: a Get sends its body as the query string, a Post as the entity.
 */
public enum ServiceHttpMethod {
    Get,
    Post
}
