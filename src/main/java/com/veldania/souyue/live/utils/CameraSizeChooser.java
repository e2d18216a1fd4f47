/*
 * Chooses a camera preview size for the current screen. Sizes within 0.02 of the 4:3 ratio are
 * kept, or, if none, those near 16:9. They are sorted widest first, and the first is returned
 * whose preview, scaled to the screen's short side, still leaves more than the bottom bar's
 * minimum height free on the long side. Null comes back for a null or empty list or when nothing
 * qualifies.
 */
package com.veldania.souyue.live.utils;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

import com.veldania.souyue.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CameraSizeChooser
{
  public static Camera.Size chooseOptimalSize(Activity currentActivity, List<Camera.Size> previewSizes)
  {
    int selectedIndex = -1;

    if ((previewSizes == null) || (previewSizes.isEmpty())) {
      return null;
    }

    Point displaySize = new Point();
    displaySize = getDisplaySize(currentActivity, displaySize);
    // max/min make the result the same in portrait and landscape; on a 1080x1920 screen
    // maxDisplayWidth is 1920 and minDisplayHeight 1080.
    int maxDisplayWidth = Math.max(displaySize.x, displaySize.y);
    int minDisplayHeight = Math.min(displaySize.x, displaySize.y);

    final ArrayList candidateSizeList = new ArrayList();

    // prefer sizes close to 4:3, fall back to 16:9
    int i = 0;
    for (int size = previewSizes.size(); i < size; i++) {
      Camera.Size previewSize = previewSizes.get(i);
      // The ratio is always long side over short side, e.g. 640x480 gives 1.333, within 0.02 of
      // the target, while 1280x720 gives 1.778 and waits for the fallback pass.
      double aspectRatio = (double)Math.max(previewSize.width, previewSize.height) / Math.min(previewSize.width, previewSize.height);
      double delta = Math.abs(aspectRatio - 1.3300000429153442d);
      if (delta > 0.02d)
        continue;
      candidateSizeList.add(new CandidateSize(i, previewSize));
    }

    // The fallback runs only if nothing matched the first target, so any near-4:3 size beats every
    // near-16:9 one.
    if (candidateSizeList.isEmpty()) {
      i = 0;
      for (int size = previewSizes.size(); i < size; i++) {
        Camera.Size previewSize = previewSizes.get(i);
        double aspectRatio = (double)Math.max(previewSize.width, previewSize.height) / Math.min(previewSize.width, previewSize.height);
        double delta = Math.abs(aspectRatio - 1.7699999809265137d);
        if (delta > 0.02d)
          continue;
        candidateSizeList.add(new CandidateSize(i, previewSize));
      }
    }

    if (!candidateSizeList.isEmpty()) {
      Collections.sort(candidateSizeList, new Comparator()
      {
        @Override
        public final int compare(Object candidateSize1, Object candidateSize2) {
          CameraSizeChooser.CandidateSize first = (CameraSizeChooser.CandidateSize)candidateSize1;
          CameraSizeChooser.CandidateSize second = (CameraSizeChooser.CandidateSize)candidateSize2;
          // Widest first, so the loop below settles on the largest size that fits.
          return second.size.width - first.size.width;
        }
      });
      int minBottomHeight = currentActivity.getResources().getDimensionPixelSize(R.dimen.bottom_bar_min_h);
      for (int j = 0; j < candidateSizeList.size(); j++) {
        CandidateSize candidate = (CandidateSize)candidateSizeList.get(j);
        int surfaceHeight = Math.max(candidate.size.width, candidate.size.height);
        int surfaceWidth = Math.min(candidate.size.width, candidate.size.height);

        // This is the height the preview takes when scaled to fill the display's short side, using
        // integer division. On 1080x1920, a 1440x1080 size gives 1080*1440/1080 = 1440, leaving
        // 480 px; it is picked only if 480 exceeds the bottom bar minimum.
        int scaledSurfaceHeight = minDisplayHeight * surfaceHeight / surfaceWidth;
        if (maxDisplayWidth - scaledSurfaceHeight <= minBottomHeight) {
          continue;
        }
        selectedIndex = ((CandidateSize)candidateSizeList.get(j)).index;
        break;
      }

    }

    if (selectedIndex == -1)
      return null;
    return previewSizes.get(selectedIndex);
  }

  public static Point getDisplaySize(Activity currentActivity, Point displaySize) {
    currentActivity.getWindowManager().getDefaultDisplay().getSize(displaySize);

    return displaySize;
  }

  /**
   * Pairs a size with its position in the caller's list, so the pick survives the sort and is
   * returned from the original list.
   */
  private static final class CandidateSize
  {
    public int index;
    public Camera.Size size;

    public CandidateSize(int index, Camera.Size size)
    {
      this.index = index;
      this.size = size;
    }

    @Override
    public final String toString()
    {
      return "CandidateSize{index=" + this.index + ", size=" + this.size + '}';
    }
  }
}
