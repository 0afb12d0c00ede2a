// Stand-in for the ShowAPI SDK (not served by any registry): the refresh listener of its
// RefreshListView, under the SDK's obfuscated name; only the members FindingsActivity implements.
package com.show.api;

public interface g {
    /** The list was pulled down at its top: load the first page again. */
    void onDownPullRefresh();

    /** The list was scrolled to its end: load the next page. */
    void onLoadingMore();
}
