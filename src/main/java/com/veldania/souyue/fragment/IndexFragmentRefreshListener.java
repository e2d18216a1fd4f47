/*
 * Reissues the fragment's row request, forced to refresh, when the loading helper's refresh is
 * clicked.
 */
package com.veldania.souyue.fragment;

import com.veldania.souyue.ui.LoadingHelper;

import request.DataRequest;

final class IndexFragmentRefreshListener implements LoadingHelper.LoadingListener {
    final IndexFragment fragment;

    IndexFragmentRefreshListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public final void clickRefresh() {
    	 DataRequest request = new DataRequest(IndexFragment.REQUEST_ROWS, fragment);
         request.setForceRefresh(true);

         // Parameters are read from the fragment's current fields at click time, so the same query
         // and page are requested again.
         request.setParams(fragment.keyword, fragment.srpId, fragment.channelUrl, fragment.startIndex,fragment.pageSize, fragment.lastUpdateTime,
        		 fragment.refreshType);
         fragment.requestManager.addRequest(request);
    }
}
