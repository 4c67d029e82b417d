/*
 * Reads airport and seaport lists from a SQLite file at the path in AppInfo, first copying the
 * bundled R.raw.port file there if it is missing. It writes lists into a separate database named
 * port_save.db, managed by SQLiteOpenHelper. The static read methods open a PortDbHelper, query
 * one table and close it. saveToDb hands both lists to PortDbSaveHelper, whose first writable open
 * creates the two tables. Reads therefore come from the path file, not from what saveToDb stored.
 */
package com.valribex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.valribex.R;
import com.valribex.bean.Port;
import com.valribex.config.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PortDataUtil {
	private static final String DB_NAME = "port.db";
	private static final String DB_SAVE_NAME = "port_save.db";
	private static final int version = 1;

	/**
	 * Each call appends both lists as new rows; nothing is deleted, so saving the same list twice
	 * stores every port twice.
	 */
	public static void saveToDb(Context ctx, List<Port> airlist,
			List<Port> sealist) {
		PortDbHelper.PortDbSaveHelper dbHelper = new PortDbHelper.PortDbSaveHelper(
				ctx);
		dbHelper.saveAirPort(airlist);
		dbHelper.saveSeaPort(sealist);
	}

	public static List<Port> readSeaPort(Context ctx) {
		List<Port> l = null;
		PortDbHelper dbHelper = new PortDbHelper(ctx);
		// open seeds the file from R.raw.port when it does not exist yet, so the first read
		// returns the bundled ports.
		dbHelper.open(AppInfo.getInstants().mPortDbPath);
		l = dbHelper.getSeaPortData();
		dbHelper.close();
		return l;
	}

	public static List<Port> readAirPort(Context ctx) {
		List<Port> l = null;
		PortDbHelper dbHelper = new PortDbHelper(ctx);
		dbHelper.open(AppInfo.getInstants().mPortDbPath);
		l = dbHelper.getAirPortData();
		dbHelper.close();
		return l;
	}

	/**
	 * Each instance wraps one database handle: open must run before the get methods or close,
	 * since mDb stays null until then.
	 */
	public static class PortDbHelper {

		private SQLiteDatabase mDb = null;
		Context mCtx;

		public PortDbHelper(Context ctx) {
			mCtx = ctx;
		}

		/**
		 * Only a missing file is seeded from the resource; an existing file at path is opened as
		 * it is and never refreshed from R.raw.port.
		 */
		public void open(String path) {
			File f = new File(path);
			if (!f.exists()) {
				Utils.copyResFile(mCtx, new File(path), R.raw.port);
			}
			mDb = mCtx.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
		}

		public void close() {
			mDb.close();
		}

		/**
		 * 读取机场信息
		 * 
		 * @return
		 */
		public List<Port> getAirPortData() {
			List<Port> list = new ArrayList<Port>();
			// A null column list returns every column in table order, so index 0 is _id and 1 to 3
			// are id, region and name as in the create statements.
			Cursor cursor = mDb.query("airport", null, null, null, null, null,
					null);
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Port port = new Port();
				port.setPortId(cursor.getString(1));
				port.setRegion(cursor.getString(2));
				port.setName(cursor.getString(3));

				list.add(port);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		}

		/**
		 * 读取海港
		 * 
		 * @return
		 */
		public List<Port> getSeaPortData() {
			List<Port> list = new ArrayList<Port>();
			Cursor cursor = mDb.query("seaport", null, null, null, null, null,
					null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Port port = new Port();
				port.setPortId(cursor.getString(1));
				port.setRegion(cursor.getString(2));
				port.setName(cursor.getString(3));

				list.add(port);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		}

		/**
		 * Owns port_save.db through SQLiteOpenHelper; the save methods get their handle from
		 * getWritableDatabase, while the read methods use mDb set by onCreate or open.
		 */
		public static class PortDbSaveHelper extends SQLiteOpenHelper {
			private SQLiteDatabase mDb = null;
			Context mCtx;

			public PortDbSaveHelper(Context ctx) {
				super(ctx, DB_SAVE_NAME, null, version);
				mCtx = ctx;
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				// Stored so createAirPortTable and createSeaPortTable, which take no argument, run
				// their SQL on the database being created.
				mDb = db;
				createAirPortTable();
				createSeaPortTable();
			}

			/**
			 * Not called while version stays 1; raising it would call this empty method and leave
			 * existing tables unchanged.
			 */
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {

			}

			public void open(String path) {
				File f = new File(path);
				if (!f.exists()) {
					Utils.copyResFile(mCtx, new File(path), R.raw.port);
				}
				mDb = mCtx
						.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
			}

			@Override
			public void close() {
				mDb.close();
			}

			private void createAirPortTable() {
				String sql = "create table airport(_id integer primary key autoincrement, id text, region text, name text)";
				mDb.execSQL(sql);
			}

			private void createSeaPortTable() {
				String sql = "create table seaport(_id integer primary key autoincrement, id text, region text, name text)";
				mDb.execSQL(sql);
			}

			/**
			 * 读取机场信息
			 * 
			 * @return
			 */
			public List<Port> getAirPortData() {
				List<Port> list = new ArrayList<Port>();
				Cursor cursor = mDb.query("airport", null, null, null, null,
						null, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Port port = new Port();
					// 第0列为_id
					port.setPortId(cursor.getString(1));
					port.setRegion(cursor.getString(2));
					port.setName(cursor.getString(3));

					list.add(port);
					cursor.moveToNext();
				}
				cursor.close();
				// The handle is closed after each read, so open has to be called again before
				// another get method.
				this.close();
				return list;
			}

			/**
			 * 读取海港
			 * 
			 * @return
			 */
			public List<Port> getSeaPortData() {
				List<Port> list = new ArrayList<Port>();
				Cursor cursor = mDb.query("seaport", null, null, null, null,
						null, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Port port = new Port();
					// 第0列为_id
					port.setPortId(cursor.getString(1));
					port.setRegion(cursor.getString(2));
					port.setName(cursor.getString(3));

					list.add(port);
					cursor.moveToNext();
				}
				cursor.close();
				this.close();
				return list;
			}

			public void saveAirPort(List<Port> list) {
				SQLiteDatabase mDb = this.getWritableDatabase();
				String sql = "insert into airport(id,region,name) values(?,?,?)";
				SQLiteStatement stat = mDb.compileStatement(sql);
				// All inserts run in one transaction, reusing one compiled statement by rebinding
				// its three parameters per port; an empty list commits an empty transaction.
				mDb.beginTransaction();
				for (Port port : list) {
					stat.bindString(1, port.getPortId());
					stat.bindString(2, port.getRegion());
					stat.bindString(3, port.getName());
					stat.executeInsert();
				}
				mDb.setTransactionSuccessful();
				mDb.endTransaction();
			}

			public void saveSeaPort(List<Port> list) {
				SQLiteDatabase mDb = this.getWritableDatabase();
				String sql = "insert into seaport(id,region,name) values(?,?,?)";
				SQLiteStatement stat = mDb.compileStatement(sql);
				mDb.beginTransaction();
				for (Port port : list) {
					stat.bindString(1, port.getPortId());
					stat.bindString(2, port.getRegion());
					stat.bindString(3, port.getName());
					stat.executeInsert();
				}
				mDb.setTransactionSuccessful();
				mDb.endTransaction();
			}

		}

	}
}
