/*
 * Reads the region database's Province, City and Area tables into lists of Region's inner objects.
 * open must run first: it copies the raw region resource to the path when no file exists there,
 * then opens the database. Any query before open hits a null mDb. getCity and getArea filter by
 * parent id, so a caller walks from province to city to area and then calls close.
 */
package com.valribex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valribex.R;
import com.valribex.bean.Region;
import com.valribex.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegionDbHelper {
	private static final String TAG = "RegionDbHelper";
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "region.db";
	private Context mCtx;
	private SQLiteDatabase mDb = null;
	private final String TbProvince = "Province";
	private final String TbCity = "City";
	private final String TbArea = "Area";
	private final String[] ProvinceColume = { "Id", "Name" };
	private final String[] Citycolume = { "Id", "ProvinceId", "Name",
			"AreaCode" };
	private final String[] AreaColume = { "Id", "CityId", "Name" };

	public RegionDbHelper(Context ctx) {
		mCtx = ctx;
	}

	public void open(String path) {
		File f = new File(path);
		if (!f.exists()) {
			Utils.copyResFile(mCtx, new File(path), R.raw.region);
		}
		mDb = mCtx.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
	}

	public List<Region.Province> getProvince() {
		List<Region.Province> l = new ArrayList<Region.Province>();
		Cursor cursor = mDb.query(TbProvince, ProvinceColume, null, null, null,
				null, null);
		Region region = new Region();
		// On an empty result isAfterLast is already true, so the loop body never runs and an empty
		// list is returned.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(1);

			// Province is an inner class of Region, so a throwaway Region instance is needed to
			// construct it.
			Region.Province prov = region.new Province(id, name);
			l.add(prov);
		}
		cursor.close();
		return l;
	}

	public List<Region.City> getCity(int provinceId) {
		List<Region.City> l = new ArrayList<Region.City>();
		// The id is an int, so concatenating it gives a plain numeric filter such as ProvinceId=5.
		Cursor cursor = mDb.query(TbCity, Citycolume, "ProvinceId="
				+ provinceId, null, null, null, null);
		Region region = new Region();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			int id = cursor.getInt(0);
			// Index 2 is Name, following Citycolume's order Id, ProvinceId, Name, AreaCode;
			// AreaCode is fetched but never read.
			String name = cursor.getString(2);

			Region.City city = region.new City(id, name);
			l.add(city);
		}
		cursor.close();
		return l;
	}

	public List<Region.Area> getArea(int cityId) {
		List<Region.Area> l = new ArrayList<Region.Area>();;
		Cursor cursor = mDb.query(TbArea, AreaColume, "CityId=" + cityId, null,
				null, null, null);
		Region region = new Region();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			// Only the name is kept; each Area row's Id and CityId are not copied into the result.
			String name = cursor.getString(2);
			Region.Area area = region.new Area(name);
			l.add(area);
		}
		cursor.close();
		return l;
	}

	public void close() {
		mDb.close();
	}
}
