/*
 * Parses a fee XML asset into app-level attributes and an ordered list of fee items, which callers
 * then read by index; nothing is there until loadXmlFile has run.
 */
package com.google.offers;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * The fee data of one payer, read from an XML file in the app's assets:
 * a feedata element (appid, appkey, flag) holding one item element (code, desc, price in fen) per fee point.
 */
public class FeeInfo {
	public static class FeeItem {
		String mCode;
		String mDesc;
		int mPrice;

		public String getCode() {
			return mCode;
		}

		public String getDesc() {
			return mDesc;
		}

		public int getPrice() {
			return mPrice;
		}
	}

	String mAppId;
	String mAppKey;
	String mFlag;
	/**
	 * Kept in document order, so an index here matches the item's position in the file.
	 */
	ArrayList<FeeItem> mItems = new ArrayList<FeeItem>();

	/**
	 * Appends to mItems without clearing, so loading twice duplicates every item. A missing asset,
	 * bad XML or a bad price is printed and ends parsing, and the items read before it stay.
	 */
	public void loadXmlFile(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("feedata")) {
					mAppId = parser.getAttributeValue(null, "appid");
					mAppKey = parser.getAttributeValue(null, "appkey");
					mFlag = parser.getAttributeValue(null, "flag");
				} else if (parser.getName().equals("item")) {
					FeeItem item = new FeeItem();
					item.mCode = parser.getAttributeValue(null, "code");
					item.mDesc = parser.getAttributeValue(null, "desc");
					// An absent or non-numeric price makes parseInt throw, which stops the whole
					// load here.
					item.mPrice = Integer.parseInt(parser.getAttributeValue(null, "price"));
					mItems.add(item);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getmAppId() {
		return mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public String getFlag() {
		return mFlag;
	}

	public int getFeeNumber() {
		return mItems.size();
	}

	public FeeItem getFeeItemByIndex(int index) {
		// An out-of-range index returns null rather than throwing.
		if (index < 0 || index >= mItems.size()) {
			return null;
		}
		return mItems.get(index);
	}
}
