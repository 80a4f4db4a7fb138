/*
 * Shows a month calendar that marks each day having work logs with its log count, and lists the
 * logs of the day the user picks. Month changes and the first load request per-day counts, and
 * picking a day requests that day's logs. Replies to every request arrive in onRequestSuccess,
 * which tells them apart by the type of msg.obj. Thumb, comment and delete replies share one
 * result bean, so pendingAction and selectedItem, set just before each request, decide how a reply
 * updates the list. rawX and rawY hold the last touch point so the long-press menu can open there.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.WorkLogAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.WorkLogCountListBean;
import com.ellelix.collaboration.bean.WorkLogListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkLogCalendarActivity extends Base3Activity implements
		CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

	TextView tvMonthDay;
	TextView tvYear;
	TextView tvLunar;
	TextView tvCurrentDay;
	CalendarView calendarView;
	/**
	 * Year shown in the header; onCalendarSelect updates it, and the year picker opens on it.
	 */
	private int curYear;
	CalendarLayout calendarLayout;
	private WorkLogCountListBean countList = new WorkLogCountListBean();
	/**
	 * Rows of the selected day; the adapter is built over this list, and replies change it before
	 * notifying the adapter.
	 */
	private List<WorkLogListBean.WorkLogBean> workLogs = new ArrayList();
	private PageBean pageBean = null;
	private WorkLogAdapter adapter = null;
	RecyclerView recyclerView;
	/**
	 * Row of the last thumb, comment or long-press action; replies to those requests update this
	 * row.
	 */
	private WorkLogListBean.WorkLogBean selectedItem = null;
	/**
	 * Copied from selectedItem when deletion is confirmed, so the delete reply removes that row
	 * even if another row is selected meanwhile.
	 */
	private WorkLogListBean.WorkLogBean deletingItem = null;
	/**
	 * Marker for which request is waiting for a reply: thumb, comment, delete, or empty once a
	 * thumb reply is handled.
	 */
	private String pendingAction = "";
	/**
	 * Target bean for thumb, comment and delete requests; each reply replaces it.
	 */
	private DelImageResultBean deleteResult  = new DelImageResultBean();
	private ClearCacheDialog confirmDialog;
	/**
	 * Set on every touch before the event goes to child views, so a long-press handler reads the
	 * coordinates of the press that started it.
	 */
	public int rawX;
	public int rawY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		rawX = (int) ev.getRawX();
		rawY = (int) ev.getRawY();
		return super.dispatchTouchEvent( ev );
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_work_log_calendar;
	}

	@Override
	protected void initView() {
		// Created once and reused for every delete; only its confirm button sends a request.
		confirmDialog = new ClearCacheDialog(this, "确定要删除此条目内容!", "确认"
				, "取消");

		confirmDialog.setClickListener( new OnMyClickListener( ) {
			@Override
			public void onMyClick(View view) {
				switch (view.getId()){
					case R.id.dialog_clear_sure:
						pendingAction = "删除";
						deletingItem = selectedItem;
						// Deletes by selectedItem's oid, which equals deletingItem at this point.
						ServiceRequests.removeValueObject("WorkLog", selectedItem.getOid(), deleteResult, WorkLogCalendarActivity.this, handler );
						break;
					default:
						break;
				}
				// Runs for any button, so cancel just closes the dialog.
				confirmDialog.dismiss();
			}
		} );

		tvMonthDay = findViewById(R.id.tv_month_day);
		tvYear = findViewById(R.id.tv_year);
		tvLunar = findViewById(R.id.tv_lunar);
		RelativeLayout rlTool = findViewById(R.id.rl_tool);
		calendarView = findViewById(R.id.calendarView);
		tvCurrentDay = findViewById(R.id.tv_current_day);

		//顶部 月 日
		tvMonthDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches open the year picker; only when the calendar is expanded is the
				// header also switched to show the year alone.
				if (!calendarLayout.isExpand()) {
					calendarView.showYearSelectLayout(curYear);
				} else {
					calendarView.showYearSelectLayout(curYear);
					tvLunar.setVisibility(View.GONE);
					tvYear.setVisibility(View.GONE);
					tvMonthDay.setText(String.valueOf(curYear));
				}
			}
		});
		findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarView.scrollToCurrent();
			}
		});
		calendarLayout = findViewById(R.id.calendarLayout);
		calendarView.setOnCalendarSelectListener(this);
		calendarView.setOnYearChangeListener(this);
		// Starts the header on today's date; onCalendarSelect replaces it once a day is selected.
		tvMonthDay.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
		tvYear.setText(String.valueOf(calendarView.getCurYear()));
		curYear = calendarView.getCurYear();
		calendarView.setOnMonthChangeListener(this);
		tvLunar.setText("今日");
		tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
		calendarLayout.expand();
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new WorkLogAdapter(this, workLogs);
		recyclerView.setAdapter(adapter);
		adapter.setActionListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each action view carries its row's bean as a tag keyed by its own view
						// id.
						selectedItem = (WorkLogListBean.WorkLogBean) v.getTag(v.getId());
						if (R.id.thumbIv == v.getId()) {
							pendingAction = "点赞";
							// The thumb state and count change locally before the request is sent.
							// A failed request restores them in onRequestFail.
							selectedItem.toggleThumb();
							ServiceRequests.setThumbComments("WorkLog", selectedItem.getOid(), new JSONObject(), deleteResult,  WorkLogCalendarActivity.this, handler );

						}else if(R.id.commentIv == v.getId()){
							pendingAction = "评论";
							// The popup returns the typed text, which is sent as the comment
							// content of the row selected when the icon was tapped.
							PopupUtils.showTextEditPopup( WorkLogCalendarActivity.this, findViewById(R.id.titleLine), null, new InputCallback() {
								@Override
								public void onResult(int type, Object object) {
									JSONObject jsonObject = new JSONObject();
									JsonHelper.putObject( jsonObject, "content", object );
									ServiceRequests.setThumbComments("WorkLog", selectedItem.getOid(), jsonObject, deleteResult,  WorkLogCalendarActivity.this, handler );
								}
							});
						}
					}
				});
		adapter.setOnItemClickListener( new RecyclerItemListener.ItemClickListener() {
			@Override
			public void onItemClick(View noName, RecyclerView.ViewHolder viewHolde, int position){
				Intent intent = new Intent(WorkLogCalendarActivity.this, WorkLogActivity.class);
				// The bean goes to the detail screen in read-only mode; the long-press edit below
				// sends it with the modify status instead.
				intent.putExtra("item", (Serializable) workLogs.get(position));
				intent.putExtra("oprStatus", "showInformation");
				startActivity(intent);
			}
			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolde, final int position){//长按事件
				selectedItem = workLogs.get(position);
				// Rows the user may not change get a toast and no menu.
				if(!selectedItem.isOperation()) {
					AppUiUtils.showToast("你没有该条目数据的处理权限,请核实!", WorkLogCalendarActivity.this);
					return false;
				}
				// Opens the menu at the stored touch point, shifted 10 dp left.
				PopupUtils.showEditDeleteMenu( view, rawX-DensityUtils.dipToPx(WorkLogCalendarActivity.this, 10.0F), rawY, WorkLogCalendarActivity.this, new PopupItemClickListener() {
					@Override
					public void onPopupItemClick(View view) {
						if("删除".equals(view.getTag().toString())){
							confirmDialog.show();
						}else if("修改".equals( view.getTag().toString())){
							//页面跳转
							Intent intent = new Intent(WorkLogCalendarActivity.this, WorkLogActivity.class);
							intent.putExtra("item", selectedItem);
							intent.putExtra("oprStatus", "modify");
							startActivity(intent);
						}
					}
				} );
				return false;
			}
		} );
	}

	@Override
	protected void afterInitView() {
		// Loads the counts for the month open at startup; after that onMonthChange loads them.
		int year = calendarView.getCurYear();
		int month = calendarView.getCurMonth();
		JSONArray params = new JSONArray();
		JSONObject moons = new JSONObject();
		JsonHelper.putObject(moons, "year", year);
		JsonHelper.putObject(moons, "month", month);
		params.put(moons);
		// Sends one object holding year and month; the reply is handled by the
		// WorkLogCountListBean branch of onRequestSuccess.
		ServiceRequests.invokeService( WorkLogCalendarActivity.this, "getWorkLogCounts", params, countList, handler );
	}

	@Override
	public void onCalendarOutOfRange(Calendar calendar) {

	}

	/**
	 * Target bean for the day query; each reply replaces it.
	 */
	WorkLogListBean workLogList = new WorkLogListBean();
	@Override
	public void onCalendarSelect(Calendar calendar, boolean isClick) {
		tvLunar.setVisibility(View.VISIBLE);
		tvYear.setVisibility(View.VISIBLE);
		tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
		tvYear.setText(String.valueOf(calendar.getYear()));
		tvLunar.setText(calendar.getLunar());
		curYear = calendar.getYear();

		JSONObject jsonObject = new JSONObject();
		// Month and day are zero-padded, so month 3, day 5 is sent as "2026-03-05".
		JsonHelper.putObject( jsonObject, "createTime", String.format("%d-%02d-%02d", curYear, calendar.getMonth(), calendar.getDay()) );
		// Asks for page 1 with page size Integer.MAX_VALUE, so one reply holds the whole day's
		// logs.
		ServiceRequests.findDataListByCond( WorkLogCalendarActivity.this, "WorkLogQuery", 1, Integer.MAX_VALUE, jsonObject, workLogList, handler );


	}

	@Override
	public void onYearChange(int year) {
		// Shows only the year in the header while the year picker is in use.
		tvMonthDay.setText(String.valueOf(year));
	}

	@Override
	public void onMonthChange(int year, int month) {

		JSONArray params = new JSONArray();
		JSONObject moons = new JSONObject();
		JsonHelper.putObject(moons, "year", year);
		JsonHelper.putObject(moons, "month", month);
		params.put(moons);
		ServiceRequests.invokeService( WorkLogCalendarActivity.this, "getWorkLogCounts", params, countList, handler );
	}

	@Override
	public void onRequestSuccess(Message msg) {

		// Builds one scheme per day with a positive count and hands the set to the calendar.
		if (msg.obj instanceof WorkLogCountListBean) {
			countList = (WorkLogCountListBean) msg.obj;
			Map<String, Calendar> map = new HashMap<>();
			if (countList.getResult() != null) {
				java.util.Calendar calendarTime = java.util.Calendar.getInstance();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				for (WorkLogCountListBean.CountBean countBean : countList.getResult()) {
					// Days with no logs get no mark.
					if (countBean.getCount() <= 0)
						continue;
					try {
						// Names are parsed as yyyy-MM-dd; if parsing throws, calendarTime keeps
						// the time it held before.
						calendarTime.setTime(simpleDateFormat.parse(countBean.getName()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// java.util.Calendar months start at 0, so a March name gives MONTH 2 and the
					// +1 passes 3 to the calendar view.
					Calendar itemCalendar = createScheme(calendarTime.get(java.util.Calendar.YEAR)
							, calendarTime.get(java.util.Calendar.MONTH) + 1, calendarTime.get(java.util.Calendar.DAY_OF_MONTH)
							, 0xFF028BE6, "" + countBean.getCount());
					map.put(itemCalendar.toString(), itemCalendar);
				}
			}
			calendarView.setSchemeDate(map);

		}
		if (msg.obj instanceof WorkLogListBean) {
			workLogList = (WorkLogListBean) msg.obj;
			pageBean = workLogList.getResult().getPage();
			// Page 1 clears the old day's rows, so the new day's rows replace them instead of
			// being appended.
			if (pageBean.getCurrentPage() == 1)
				workLogs.clear();
			if (workLogList.getResult().getDataList() != null)
				workLogs.addAll(workLogList.getResult().getDataList());//dataList 里面条目去显示
			adapter.notifyDataSetChanged();// 刷新界面
		}
		if (msg.obj instanceof DelImageResultBean) {
			deleteResult = (DelImageResultBean) msg.obj;
			// Clearing the thumb marker sends the reply to the else branch, which redraws the row
			// and shows the server message.
			if("点赞".equals(pendingAction)){
				pendingAction = "";
			}
			if("评论".equals(pendingAction)){
				selectedItem.setCommentCount(selectedItem.getCommentCount() + 1);
			}
			if("删除".equals(pendingAction)){
				AppUiUtils.showToast("操作成功!", this );
				// The index is read before removal, because indexOf returns -1 once the row is
				// gone.
				int index = workLogs.indexOf(deletingItem);
				workLogs.remove(deletingItem);
				adapter.notifyItemRemoved(index);
			}else {
				// Thumb and comment replies redraw only the affected row, found by its position in
				// workLogs.
				adapter.notifyItemChanged(workLogs.indexOf(selectedItem));
				AppUiUtils.showToast( deleteResult.getResult().getMsg(), this );
			}
		}
	}
	@Override
	public void onRequestFail(Message msg) {
		// A failed thumb request restores the row's previous thumb state and count.
		if ("点赞".equals(pendingAction) && selectedItem != null) {
			pendingAction = "";
			selectedItem.toggleThumb();
			adapter.notifyItemChanged(workLogs.indexOf(selectedItem));
		}
	}
	/**
	 * Builds a calendar day whose scheme colour and text carry the log count; it also adds one
	 * empty scheme and two fixed-colour schemes with one-character labels.
	 */
	private Calendar createScheme(int y, int m, int d, int color, String text) {
		Calendar calendar = new Calendar();
		calendar.setYear(y);
		calendar.setMonth(m);
		calendar.setDay(d);
		calendar.setSchemeColor(color);
		calendar.setScheme(text);
		calendar.addScheme(new Calendar.Scheme());
		calendar.addScheme(0xFF008800, "假");
		calendar.addScheme(0xFF008800, "节");
		return calendar;
	}
}
