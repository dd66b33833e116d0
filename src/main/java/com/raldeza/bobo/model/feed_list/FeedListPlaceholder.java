/*
 * Declares an empty class with no fields or methods.
 */
package com.raldeza.bobo.model.feed_list;

class FeedListPlaceholder {
}
