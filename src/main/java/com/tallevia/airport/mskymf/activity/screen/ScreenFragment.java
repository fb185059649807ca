/*
 * Shows flight boards for two terminals, departures and arrivals, in one list view. onCreateView
 * shows the loading dialog, binds views, creates the four flight lists and loads T1 departures.
 * The depart and arrive tabs swap the column headings and the adapter, loading a list only while
 * it is empty. The radio icon opens SelectListActivity with request code 100, and onActivityResult
 * filters the current list by the chosen status, falling back to the full list when nothing
 * matches. terminalIndex, directionIndex and filterActive are the state the tabs, the filter and
 * the static accessors share.
 */
package com.tallevia.airport.mskymf.activity.screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import app.screen.list.FlightLoader;
import app.screen.list.FullFlightAdapter;
import app.screen.list.ItemClickListener;
import app.screen.list.ScreenHandler;
import app.screen.list.SimpleFlightAdapter;
import app.screen.list.TabSelectListener;
import airport.flight.helper.IntentNavigator;
import app.model.FlightRecord;
import app.widget.LoadingDialog;

import com.tallevia.airport.mskymf.activity.util.SelectListActivity;
import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ScreenFragment extends Fragment implements View.OnClickListener {
	/**
	 * terminalIndex is 0 for T1 and 1 for T2. directionIndex is 0 for departures and 1 for arrivals.
	 * filterActive is 1 while a status filter is applied.
	 */
	public int terminalIndex = 0, directionIndex = 0, filterActive = 0;
	/**
	 * Position in the source list of each flight in filteredFlights, in the same order; only the
	 * first filteredCount entries are meaningful for the current filter.
	 */
	public int[] filteredIndices;
	public int filteredCount;
	public View rootView;
	public ListView listView;
	public ImageView radioIcon, flightIcon;
	public TextView departText, arriveText, tab1Text, tab2Text, tab3Text,
			tab4Text, tab5Text, tab6Text;
	public LinearLayout departLayout, arriveLayout;
	/**
	 * One list per terminal and direction, created in onCreateView before the first load.
	 * filteredFlights holds the matches of the last status filter and is cleared and refilled for
	 * each new filter.
	 */
	public List<FlightRecord> t1DepartFlights, t1ArriveFlights,
			t2DepartFlights, t2ArriveFlights, filteredFlights;
	/**
	 * Departure lists are shown with FullFlightAdapter and arrival lists with SimpleFlightAdapter;
	 * each is replaced by a new instance whenever the shown list changes.
	 */
	public FullFlightAdapter t1DepartAdapter, t2DepartAdapter;
	public SimpleFlightAdapter t1ArriveAdapter, t2ArriveAdapter;
	public FlightRecord selectedFlight;
	public Spinner screenSpinner;
	public LoadingDialog progressDialog;
	/**
	 * Raw arrays for the four lists, written and read only through the static accessors below.
	 */
	public JSONArray t1DepartJson, t1ArriveJson, t2DepartJson, t2ArriveJson;
	@SuppressLint("HandlerLeak")
	public Handler handler = new ScreenHandler(this);

	public final void bindViews() {
		listView = (ListView) rootView.findViewById(R.id.screen_lv);
		radioIcon = (ImageView) rootView.findViewById(R.id.screen_radio);
		flightIcon = (ImageView) rootView.findViewById(R.id.sreen_iv_flight);
		departText = (TextView) rootView.findViewById(R.id.sreen_tv_depart);
		arriveText = (TextView) rootView.findViewById(R.id.sreen_tv_arrive);
		departLayout = (LinearLayout) rootView.findViewById(R.id.sreen_ll_depart);
		arriveLayout = (LinearLayout) rootView.findViewById(R.id.sreen_ll_arrive);
		tab1Text = (TextView) rootView.findViewById(R.id.screen_tab_1);
		tab2Text = (TextView) rootView.findViewById(R.id.screen_tab_2);
		tab3Text = (TextView) rootView.findViewById(R.id.screen_tab_3);
		tab4Text = (TextView) rootView.findViewById(R.id.screen_tab_4);
		tab5Text = (TextView) rootView.findViewById(R.id.screen_tab_5);
		tab6Text = (TextView) rootView.findViewById(R.id.screen_tab_6);
		screenSpinner = (Spinner) rootView.findViewById(R.id.screen_spinner);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view must be inflated before bindViews, which looks every view up inside it.
		rootView = inflater.inflate(R.layout.tabbar_screen, container, false);

		progressDialog = new LoadingDialog(getActivity(), R.style.LoadingProgressDialog);
		progressDialog.show();

		bindViews();
		bindListeners();

		// The lists are created before loadFlights, so they are in place before the loader is
		// started.
		t1DepartFlights = new ArrayList<FlightRecord>();
		t1ArriveFlights = new ArrayList<FlightRecord>();
		t2DepartFlights = new ArrayList<FlightRecord>();
		t2ArriveFlights = new ArrayList<FlightRecord>();
		filteredFlights = new ArrayList<FlightRecord>();

		// The load arguments pair terminal, direction code and list number. This call uses T1/1/1
		// for departures, and onClick uses T1/2/2, T2/1/3 and T2/2/4; 1 means departures and 2
		// means arrivals.
		loadFlights("T1", 1, 1);
		listView.setOnItemClickListener(new ItemClickListener(this));

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code onClick passes when it opens SelectListActivity; data is
		// expected to carry the chosen status as gvString.
		if (requestCode == 100) {
			// Any exception in this block, such as one caused by a null data intent, is caught and
			// ends the handling with no message.
			try {
				final String value = data.getStringExtra("gvString");

				// Sized to the longest source list, so every match of the filtered list has a slot.
				filteredIndices = new int[Math.max(Math.max(t1DepartFlights.size(), t1ArriveFlights.size()),
						Math.max(t2DepartFlights.size(), t2ArriveFlights.size()))];
				// Reset for each result, so indices from an earlier filter are overwritten from
				// the start.
				filteredCount = 0;
				if (value != null && !value.equals("")) {
					// 有值 按条件筛选
					filterActive = 1;
					// Removing the list from itself empties it, so matches from an earlier filter
					// do not carry over.
					filteredFlights.removeAll(filteredFlights);
					// 取出筛选条件的航班数据
					String status;

					// terminalIndex picks T1 or T2 and directionIndex picks departures or
					// arrivals; a flight matches when getFlightStatusCn equals value exactly. For
					// example, if positions 0 and 2 of the source list match, filteredFlights gets
					// those two flights, filteredIndices starts 0, 2 and filteredCount is 2.
					if (terminalIndex == 0) {
						if (directionIndex != 0) {
							FlightRecord flight;
							for (int i = 0; i < t1ArriveFlights.size(); i++) {
								flight = t1ArriveFlights.get(i);
								status = flight.getFlightStatusCn();
								if (value.equals(status)) {
									filteredFlights.add(flight);
									filteredIndices[filteredCount++] = i;
								}
								t1ArriveAdapter = new SimpleFlightAdapter(getActivity(),
										R.layout.screen_item, filteredFlights);
								listView.setAdapter(t1ArriveAdapter);
							}
						} else {
							FlightRecord flight;
							for (int i = 0; i < t1DepartFlights.size(); i++) {
								flight = t1DepartFlights.get(i);
								status = flight.getFlightStatusCn();
								if (value.equals(status)) {
									filteredFlights.add(flight);
									filteredIndices[filteredCount++] = i;
								}
							}
							t1DepartAdapter = new FullFlightAdapter(getActivity(),
									R.layout.screen_item, filteredFlights);
							listView.setAdapter(t1DepartAdapter);
						}
					} else {
						if (directionIndex != 0) {
							FlightRecord flight;
							for (int i = 0; i < t2ArriveFlights.size(); i++) {
								flight = t2ArriveFlights.get(i);
								status = flight.getFlightStatusCn();
								if (value.equals(status)) {
									filteredFlights.add(flight);
									filteredIndices[filteredCount++] = i;
								}
								t2ArriveAdapter = new SimpleFlightAdapter(getActivity(),
										R.layout.screen_item, filteredFlights);
								listView.setAdapter(t2ArriveAdapter);
							}
						} else {
							FlightRecord flight;
							for (int i = 0; i < t2DepartFlights.size(); i++) {
								flight = t2DepartFlights.get(i);
								status = flight.getFlightStatusCn();
								if (value.equals(status)) {
									filteredFlights.add(flight);
									filteredIndices[filteredCount++] = i;
								}
							}
							t2DepartAdapter = new FullFlightAdapter(getActivity(),
									R.layout.screen_item, filteredFlights);
							listView.setAdapter(t2DepartAdapter);
						}
					}
				}
				// Also reached when value is null or empty; then no matching runs and this check
				// sees whatever filteredFlights already holds. With no matches, a toast is shown
				// and the full list for the current terminal and direction goes back on screen.
				if (filteredFlights.size() == 0) {
					Toast.makeText(getActivity(), "暂无所选状态的航班的信息",
							Toast.LENGTH_LONG).show();
					if (terminalIndex == 0) {
						if (directionIndex == 0) {
							t1DepartAdapter = new FullFlightAdapter(getActivity(),
									R.layout.screen_item, t1DepartFlights);
							listView.setAdapter(t1DepartAdapter);
						} else if (directionIndex == 1) {
							t1ArriveAdapter = new SimpleFlightAdapter(getActivity(),
									R.layout.screen_item, t1ArriveFlights);
							listView.setAdapter(t1ArriveAdapter);
						}
						// Both branches reset the filter flag, since the full list is shown again.
						terminalIndex = 0;
						filterActive = 0;
					} else if (terminalIndex == 1) {
						if (directionIndex == 0) {
							t2DepartAdapter = new FullFlightAdapter(getActivity(),
									R.layout.screen_item, t2DepartFlights);
							listView.setAdapter(t2DepartAdapter);
						} else if (directionIndex == 1) {
							t2ArriveAdapter = new SimpleFlightAdapter(getActivity(),
									R.layout.screen_item, t2ArriveFlights);
							listView.setAdapter(t2ArriveAdapter);
						}
						filterActive = 0;
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Starts a new FlightLoader on each call, handing it this fragment along with the terminal,
	 * direction code and list number.
	 */
	public final void loadFlights(String terminal, int depOrArr, int listType) {
		new FlightLoader(ScreenFragment.this, terminal, depOrArr, listType)
				.start();
	}

	/**
	 * Requires bindViews to have run. The spinner's TabSelectListener gets the fragment, and the
	 * tabs and icons route to onClick.
	 */
	public final void bindListeners() {
		radioIcon.setOnClickListener(this);
		flightIcon.setOnClickListener(this);
		departLayout.setOnClickListener(this);
		arriveLayout.setOnClickListener(this);
		screenSpinner.setOnItemSelectedListener(new TabSelectListener(this));
	}

	@Override
	public void onClick(View v) {
		Resources resources;

		switch (v.getId()) {
		// Opens the status chooser with the ifgone extra set to true; the result arrives in
		// onActivityResult under code 100.
		case R.id.screen_radio:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SelectListActivity.class);
			intent.putExtra("ifgone", true);
			startActivityForResult(intent, 100);
			break;
		case R.id.sreen_iv_flight:
			IntentNavigator.startFlight(getActivity());
			break;
		case R.id.sreen_ll_depart:
			// Highlights the depart tab, gives the arrive tab plain styling and sets the departure
			// column headings before swapping the list.
			resources = getResources();
			departText.setBackground(resources
					.getDrawable(R.drawable.btn_banner_below_green));
			departText.setTextColor(resources.getColor(R.color.home_text_1));
			arriveText.setBackgroundColor(resources.getColor(R.color.white));
			arriveText.setTextColor(resources.getColor(R.color.black));
			tab2Text.setText("计划起飞");
			tab3Text.setText("终点\n经停点");
			tab4Text.setText("值机柜台");
			tab5Text.setText("办票时间");
			// T1 departures are loaded in onCreateView, so they are shown without a new load; T2
			// departures are loaded only while their list is still empty.
			if (terminalIndex == 0) {
				t1DepartAdapter = new FullFlightAdapter(getActivity(),
						R.layout.screen_item, t1DepartFlights);
				listView.setAdapter(t1DepartAdapter);
			} else if (terminalIndex == 1) {
				if (t2DepartFlights.size() == 0) {
					// Clearing the adapter empties the view while the dialog shows; the adapter
					// set just after wraps the same t2DepartFlights list.
					listView.setAdapter(null);
					progressDialog.show();
					loadFlights("T2", 1, 3);
				}
				t2DepartAdapter = new FullFlightAdapter(getActivity(),
						R.layout.screen_item, t2DepartFlights);
				listView.setAdapter(t2DepartAdapter);
			}
			// Switching tabs records the direction and drops any status filter, since the full
			// list is now shown.
			directionIndex = 0;
			filterActive = 0;
			break;
		case R.id.sreen_ll_arrive:
			// Mirrors the depart case with arrival headings; each arrival list is loaded on first
			// use and shown from the stored list afterwards.
			resources = getResources();
			arriveText.setBackground(resources
					.getDrawable(R.drawable.btn_banner_below_green));
			arriveText.setTextColor(resources.getColor(R.color.home_text_1));
			departText.setBackgroundColor(resources.getColor(R.color.white));
			departText.setTextColor(resources.getColor(R.color.black));
			tab2Text.setText("计划到达");
			tab3Text.setText("起点\n经停点");
			tab4Text.setText("出口");
			tab5Text.setText("预计到达");
			if (terminalIndex == 0) {
				if (t1ArriveFlights.size() == 0) {
					listView.setAdapter(null);
					progressDialog.show();
					loadFlights("T1", 2, 2);
				} else {
					t1ArriveAdapter = new SimpleFlightAdapter(getActivity(),
							R.layout.screen_item, t1ArriveFlights);
					listView.setAdapter(t1ArriveAdapter);
				}
			} else if (terminalIndex == 1) {
				if (t2ArriveFlights.size() == 0) {
					listView.setAdapter(null);
					progressDialog.show();
					loadFlights("T2", 2, 4);
				} else {
					t2ArriveAdapter = new SimpleFlightAdapter(getActivity(),
							R.layout.screen_item, t2ArriveFlights);
					listView.setAdapter(t2ArriveAdapter);
				}
			}
			directionIndex = 1;
			filterActive = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * Static accessors read and write the fragment's state for code that holds an instance. Each
	 * setter returns the value it stores, and the static loadFlights forwards to the instance
	 * method.
	 */
	public static int setTerminalIndex(ScreenFragment instance, int terminalIndex) {
		instance.terminalIndex = terminalIndex;
		return terminalIndex;
	}

	public static FullFlightAdapter getT1DepartAdapter(ScreenFragment instance) {
		return instance.t1DepartAdapter;
	}

	public static FullFlightAdapter setT1DepartAdapter(ScreenFragment instance,
			FullFlightAdapter t1DepartAdapter) {
		instance.t1DepartAdapter = t1DepartAdapter;
		return t1DepartAdapter;
	}

	public static SimpleFlightAdapter setT1ArriveAdapter(ScreenFragment instance,
			SimpleFlightAdapter t1ArriveAdapter) {
		instance.t1ArriveAdapter = t1ArriveAdapter;
		return t1ArriveAdapter;
	}

	public static FlightRecord setSelectedFlight(ScreenFragment instance,
			FlightRecord selectedFlight) {
		instance.selectedFlight = selectedFlight;
		return selectedFlight;
	}

	public static JSONArray setT1DepartJson(ScreenFragment instance, JSONArray t1DepartJson) {
		instance.t1DepartJson = t1DepartJson;
		return t1DepartJson;
	}

	public static void loadFlights(ScreenFragment instance, String terminal, int depOrArr,
			int listType) {
		instance.loadFlights(terminal, depOrArr, listType);
	}

	public static int setFilterActive(ScreenFragment instance, int filterActive) {
		instance.filterActive = filterActive;
		return filterActive;
	}

	public static ListView getListView(ScreenFragment instance) {
		return instance.listView;
	}

	public static FullFlightAdapter setT2DepartAdapter(ScreenFragment instance,
			FullFlightAdapter t2DepartAdapter) {
		instance.t2DepartAdapter = t2DepartAdapter;
		return t2DepartAdapter;
	}

	public static SimpleFlightAdapter setT2ArriveAdapter(ScreenFragment instance,
			SimpleFlightAdapter t2ArriveAdapter) {
		instance.t2ArriveAdapter = t2ArriveAdapter;
		return t2ArriveAdapter;
	}

	public static JSONArray setT1ArriveJson(ScreenFragment instance, JSONArray t1ArriveJson) {
		instance.t1ArriveJson = t1ArriveJson;
		return t1ArriveJson;
	}

	public static int getTerminalIndex(ScreenFragment instance) {
		return instance.terminalIndex;
	}

	public static JSONArray setT2DepartJson(ScreenFragment instance, JSONArray t2DepartJson) {
		instance.t2DepartJson = t2DepartJson;
		return t2DepartJson;
	}

	public static int getDirectionIndex(ScreenFragment instance) {
		return instance.directionIndex;
	}

	public static JSONArray setT2ArriveJson(ScreenFragment instance, JSONArray t2ArriveJson) {
		instance.t2ArriveJson = t2ArriveJson;
		return t2ArriveJson;
	}

	public static JSONArray getT1DepartJson(ScreenFragment instance) {
		return instance.t1DepartJson;
	}

	public static JSONArray getT1ArriveJson(ScreenFragment instance) {
		return instance.t1ArriveJson;
	}

	public static JSONArray getT2DepartJson(ScreenFragment instance) {
		return instance.t2DepartJson;
	}

	public static JSONArray getT2ArriveJson(ScreenFragment instance) {
		return instance.t2ArriveJson;
	}

	/**
	 * Only the first filteredCount entries belong to the last filter, and the array is null until
	 * a result with code 100 has arrived.
	 */
	public static int[] getFilteredIndices(ScreenFragment instance) {
		return instance.filteredIndices;
	}

	public static FlightRecord getSelectedFlight(ScreenFragment instance) {
		return instance.selectedFlight;
	}

	public static List<FlightRecord> getT1DepartFlights(ScreenFragment instance) {
		return instance.t1DepartFlights;
	}

	public static Handler getHandler(ScreenFragment instance) {
		return instance.handler;
	}

	public static LoadingDialog getProgressDialog(ScreenFragment instance) {
		return instance.progressDialog;
	}

	public static SimpleFlightAdapter getT1ArriveAdapter(ScreenFragment instance) {
		return instance.t1ArriveAdapter;
	}

	public static List<FlightRecord> getT1ArriveFlights(ScreenFragment instance) {
		return instance.t1ArriveFlights;
	}

	public static FullFlightAdapter getT2DepartAdapter(ScreenFragment instance) {
		return instance.t2DepartAdapter;
	}

	public static List<FlightRecord> getT2DepartFlights(ScreenFragment instance) {
		return instance.t2DepartFlights;
	}

	public static SimpleFlightAdapter getT2ArriveAdapter(ScreenFragment instance) {
		return instance.t2ArriveAdapter;
	}

	public static List<FlightRecord> getT2ArriveFlights(ScreenFragment instance) {
		return instance.t2ArriveFlights;
	}

	public static int getFilterActive(ScreenFragment instance) {
		return instance.filterActive;
	}
}
