// Stand-in for com.jwenfeng.pulltorefresh, not the real library.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    /** Pulled down far enough at the top: reload. End with PullToRefreshLayout.finishRefresh(). */
    void refresh();

    /** Pulled up far enough at the end: load the next page. End with finishLoadMore(). */
    void loadMore();
}
