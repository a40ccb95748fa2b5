package model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import sizechart.SizeChart;

/**
 * The Gson type of the size chart setting: a list of charts.
 */
public class SizeChartListToken extends TypeToken<ArrayList<SizeChart>> {
}
