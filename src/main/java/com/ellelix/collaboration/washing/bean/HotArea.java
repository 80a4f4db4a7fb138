/*
 * Turns an area or repair record into a clickable region built from a flat list of coordinates. A
 * position string is split into numbers. Three numbers form a square around a centre, and any
 * other count is read as x,y pairs. The points supply a centre for placing markers and an
 * AreaShape for testing whether a touch falls inside the area.
 */
package com.ellelix.collaboration.washing.bean;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import com.ellelix.collaboration.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HotArea extends ToiletAreaListInfoBean.ToiletAreaBean {
	private static final long serialVersionUID = -2129399099105307178L;

	public List<HotArea> areas = new ArrayList<HotArea>();

	private String desc;
	private int[] pts;

	/**
	 * Leaves pts unchanged (possibly null) on null or empty input.
	 */
	private void parsePoints(String[] ptsStr) {
		if (ptsStr == null || ptsStr.length == 0) {
			return;
		} else if (ptsStr.length == 3) {
			pts = new int[8];
			int x = Integer.valueOf(ptsStr[0]);
			int y = Integer.valueOf(ptsStr[1]);
			int length = Integer.valueOf(ptsStr[2]);
			pts[0] = pts[6] = x - length;
			pts[1] = pts[3] = y - length;
			pts[2] = pts[4] = x + length;
			pts[5] = pts[7] = y + length;
		} else {
			int len = ptsStr.length;
			pts = new int[len];
			for (int i = 0; i < len; i++) {
				// Unparsable tokens become 0 instead of failing the whole parse.
				try {
					pts[i] = Integer.parseInt(ptsStr[i]);
				} catch (Exception e) {
					pts[i] = 0;
				}
			}
		}
	}


	public static HotArea toHotArea(ToiletAreaListInfoBean.ToiletAreaBean bean) {
		HotArea hotArea = new HotArea();
		hotArea.setOid(bean.getOid());
		hotArea.setCode(bean.getCode());
		hotArea.setName(bean.getName());
		hotArea.setDelay(bean.getDelay());
		hotArea.setRepaired(bean.getRepaired());
		hotArea.setRepairing(bean.getRepairing());
		hotArea.setImage(bean.getImage());
		hotArea.setType(bean.getType());

		hotArea.setPts(bean.getPosition(),",");
		return hotArea;
	}

	/**
	 * Repair records are always shown as in repair, with no delay and nothing repaired.
	 */
	public static HotArea toHotArea(RepairListBean.RepairBean bean) {
		HotArea hotArea = new HotArea();
		hotArea.setOid(bean.getOid());
		hotArea.setCode(bean.getRepairArea());
		hotArea.setName(bean.getName());
		hotArea.setDelay(0);
		hotArea.setRepaired(0);
		hotArea.setRepairing(1);
		hotArea.setImage(bean.getRepairImage());
		hotArea.setType(bean.getRepairAreaOid());

		hotArea.setPts(bean.getPosition(), ",");
		return hotArea;
	}

	public List<HotArea> getAreas() {
		return areas;
	}

	/**
	 * Averages x and y separately with integer division. The square above gives (40/4, 80/4) =
	 * (10, 20), its centre again. Returns (0,0) when no points are set.
	 */
	public int[] getCenter() {
		int[] pt = new int[2];
		if (pts == null)
			return pt;
		List<Integer> xIndex = new ArrayList<Integer>();
		List<Integer> yIndex = new ArrayList<Integer>();
		int len = pts.length;
		for (int i = 0; i < len; i++) {
			if (i % 2 == 0)
				xIndex.add(pts[i]);
			else
				yIndex.add(pts[i]);
		}
		int count = 0;
		for (Integer x : xIndex)
			count += x;
		pt[0] = count / xIndex.size();
		count = 0;
		for (Integer y : yIndex)
			count += y;
		pt[1] = count / yIndex.size();
		LogUtil.logWarn("中心点x:" + pt[0], "y:" + pt[1]);
		return pt;
	}

	/**
	 * The shape copies nothing, so it reflects pts as they are when this is called; null means the
	 * area has no position.
	 */
	public AreaShape getCheckArea() {
		if (this.pts != null)
			return new AreaShape(pts);
		else
			return null;
	}

	public String getDesc() {
		return desc;
	}

	public int[] getPts() {
		return pts;
	}

	public void setAreas(List<HotArea> areas) {
		this.areas = areas;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPts(int[] pts) {
		this.pts = pts;
	}

	public void setPts(String[] ptsStr) {
		parsePoints(ptsStr);
	}

	/**
	 * An empty string or separator leaves the points untouched rather than clearing them.
	 */
	public void setPts(String ptsStr, String splitRegex) {
		if (!TextUtils.isEmpty(ptsStr)
				&& !TextUtils.isEmpty(splitRegex)) {
			String[] ptsArray = ptsStr.split(splitRegex);
			setPts(ptsArray);
		}
	}

	/**
	 * Exactly four values are treated as two opposite corners of a rectangle; any other count is
	 * treated as a closed polygon.
	 */
	public class AreaShape {
		private final Path path = new Path();
		private final boolean rect;

		/**
		 * r is used as scratch space and holds the shape's bounds when the call returns.
		 */
		public boolean contains(RectF r, float x, float y) {
			boolean result;
			if (path != null) {
				r.setEmpty();
				path.computeBounds(r, true);
				// For rectangles, the bounds of the two corner points are the rectangle itself, so
				// a bounds check is enough.
				if (rect) {
					result = r.contains(x, y);
				} else {
					// Polygons are rasterised into a region clipped to their bounds, and the point
					// is truncated to whole pixels before the test.
					Region region = new Region();
					region.setPath(path, region);
					region.setPath(
							path,
							new Region((int) r.left, (int) r.top,
									(int) r.right, (int) r.bottom));
					result = region.contains((int) x, (int) y);
				}
			} else {
				result = false;
			}
			return result;
		}

		private AreaShape(int[] pts) {
			int len = pts.length;
			rect = len == 4;
			int flag = 0;
			// Each step reads two values in order as one x,y pair; the first pair starts the path
			// and the rest add line segments.
			while (flag < len) {
				if (flag == 0)
					path.moveTo(pts[flag++], pts[flag++]);
				else
					path.lineTo(pts[flag++], pts[flag++]);
			}
			path.close();
		}
	}
}
