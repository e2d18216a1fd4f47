/*
 * Runnable that refreshes the fragment's index view whenever it is run.
 */
package com.veldania.souyue.fragment;

final class IndexFragmentUpdater implements Runnable {
    final IndexFragment fragment;

    IndexFragmentUpdater(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public final void run() {
        fragment.indexView.refresh();
    }
}
