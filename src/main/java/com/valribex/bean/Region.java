/*
 * Loads the region tree of provinces, cities and areas from a database and keeps it as three flat
 * lists. initAddress opens RegionDbHelper at the path AppInfo holds, reads every province, then
 * each province's cities and each city's areas, and closes the helper. The getters return empty
 * lists until initAddress has run.
 */
package com.valribex.bean;

import android.content.Context;

import com.valribex.config.AppInfo;
import com.valribex.db.RegionDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, cities and areas of region.db. initAddress reads them all through RegionDbHelper.
 */
public class Region {
	private List<Province> provinceList = new ArrayList<Province>();
	private List<AddressCity> cityAddrList = new ArrayList<AddressCity>();
	private List<AddressArea> areaAddrList = new ArrayList<AddressArea>();

	public void initAddress(Context ctx) {
		RegionDbHelper helper = new RegionDbHelper(ctx);
		helper.open(AppInfo.getInstants().mRegionDbPath);
		provinceList = helper.getProvince();
		// The lists are rebuilt rather than appended to, so a second call replaces the earlier
		// result. cityAddrList gets one entry per province in province order and areaAddrList one
		// per city; two provinces with 3 and 2 cities give 2 and 5 entries.
		cityAddrList = new ArrayList<AddressCity>();
		areaAddrList = new ArrayList<AddressArea>();
		for (Province prov : provinceList) {
			AddressCity city = new AddressCity();
			city.provId = prov.getId();
			city.l = helper.getCity(prov.getId());
			cityAddrList.add(city);
			for (City c : city.l) {
				AddressArea area = new AddressArea();
				area.cityId = c.getId();
				area.l = helper.getArea(c.getId());
				areaAddrList.add(area);
			}
		}
		helper.close();
	}

	public List<Province> getProvinceList() {
		return provinceList;
	}

	public List<AddressCity> getCityAddrList() {
		return cityAddrList;
	}

	public List<AddressArea> getAreaAddrList() {
		return areaAddrList;
	}

	/**
	 * Inner, not static, so instances are built through a Region, as region.new Province(id,
	 * name); toString gives the name for display.
	 */
	public class Province {
		private int id;
		private String name;

		public Province(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public class City {
		private int id;
		private String name;

		public City(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public class Area {
		private String name;

		public Area(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** The cities of one province. */
	public class AddressCity {
		public int provId;
		public List<City> l;
	}

	/** The areas of one city. */
	public class AddressArea {
		public int cityId;
		public List<Area> l;
	}
}
