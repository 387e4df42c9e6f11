package com.lannoto.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 把进程内对象（视频展示代理）经 Intent 交给 LannoToVideoActivity：
 * Parcel 中只写键，对象本身留在进程内的表里（同一键只保留最新的一个），读出时取回
 */
public class LannoToVideoSharable implements Parcelable {

	private static final Map<String, Object> SHARED = new HashMap<String, Object>();

	private final String key;
	private final Object obj;

	public LannoToVideoSharable(LannoToVideoContentWrapper obj, String key) {
		this.key = key;
		this.obj = obj;
		synchronized (SHARED) {
			SHARED.put(key, obj);
		}
	}

	private LannoToVideoSharable(String key) {
		this.key = key;
		synchronized (SHARED) {
			this.obj = SHARED.get(key);
		}
	}

	public Object obj() {
		return obj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
	}

	public static final Creator<LannoToVideoSharable> CREATOR = new Creator<LannoToVideoSharable>() {
		@Override
		public LannoToVideoSharable createFromParcel(Parcel source) {
			return new LannoToVideoSharable(source.readString());
		}

		@Override
		public LannoToVideoSharable[] newArray(int size) {
			return new LannoToVideoSharable[size];
		}
	};
}
