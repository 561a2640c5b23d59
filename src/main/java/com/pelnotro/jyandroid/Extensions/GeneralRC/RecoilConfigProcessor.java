/*
 * Loads a recoil config map, checks its version, and turns each level's point lists into linked
 * CurvePoint chains. It creates one RecoilEntry per level and stance and stores them in per-stance
 * lists indexed by level. load must run before those lists are used: it fills them, sets loaded,
 * and gives each entry a RecoilDataSink that writes edits back into the same configData maps the
 * entries read from, so save or flush persists them. Each entry prefers a stance-specific custom
 * list over the shared base list, and refresh rebuilds its curves from whichever applies.
 * createDefaultConfig produces a map in the layout load accepts.
 */
package com.pelnotro.jyandroid.Extensions.GeneralRC;

import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import app.plugin.PluginManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecoilConfigProcessor {

	/** A config that cannot be used; its message is shown to the user. */
	public class LoadException extends Exception {
		public LoadException(String message) {
			super(message);
		}
	}

	public class MissingBaseDataException extends LoadException {
		public MissingBaseDataException(String message) {
			super(message);
		}
	}

	public class VersionMismatchException extends LoadException {
		public VersionMismatchException(String message) {
			super(message);
		}
	}

	/**
	 * Holds one level/stance pair: the raw lists, the curves built from them, and the crazy-tap
	 * settings. The curve getters and refresh are synchronized on the entry, so a rebuild and a
	 * read never interleave.
	 */
	public class RecoilEntry {
		public List<List<Double>> baseVertical;//基础数据点
		public List<List<Double>> customVertical;//当前站姿的自定义数据点
		public RecoilConfigProcessor.CurvePoint verticalCurve;//实际用于操作的竖直方向曲线
		
		public List<List<Double>> baseHorizontal;
		public List<List<Double>> customHorizontal;
		public RecoilConfigProcessor.CurvePoint horizontalCurve;
		
		public boolean evneNexEnabled = false;
		public float evneNexInterval = 100;
		public float evneNexDuration = 100;
		
		@NonNull
		public String name = "";//名字
		/**
		 * When set, the next getVerticalCurve or getHorizontalCurve call rebuilds both curves
		 * first; refresh clears it.
		 */
		public boolean dirty = false;
		
		public RecoilDataSink callback;
		/**
		 * The level's map from recoil_data, shared by every stance entry of that level, so
		 * crazy-tap values written through one entry's sink reach the others on their next
		 * refresh.
		 */
		public Map<String, Object> data;//原始数据
		
		public ArrayList<ArrayList<Double>> getVerticalPoints() {//获取当前配置的实际竖方向数据
			return toPointList(verticalCurve);
		}
		//将曲线转换为 {{t,v}, {t,v}...} 形式的点列表
		public final ArrayList<ArrayList<Double>> toPointList(CurvePoint start) {
			ArrayList<ArrayList<Double>> ret = new ArrayList<>();
			while(start != null) {
				ArrayList<Double> points = new ArrayList<>();
				points.add((double) start.time);
				points.add(start.value);
				
				ret.add(points);
				start = start.next;
			}
			return ret;
		}
		public ArrayList<ArrayList<Double>> getHorizontalPoints() {
			return toPointList(horizontalCurve);
		}
		public synchronized CurvePoint getVerticalCurve() {
			if (dirty) {
				refresh();
			}
			return verticalCurve;
		}
		public synchronized CurvePoint getHorizontalCurve() {
			if (dirty) {
				refresh();
			}
			return horizontalCurve;
		}
		public synchronized void refresh() {
			//刷新曲线
			if (customVertical == null) {
				verticalCurve = buildCurve(baseVertical);
			} else {
				verticalCurve = buildCurve(customVertical);
			}

			if (customHorizontal == null) {
				horizontalCurve = buildCurve(baseHorizontal);
			} else {
				horizontalCurve = buildCurve(customHorizontal);
			}
			// Crazy-tap keys are read from the level map with defaults, so a map without them
			// gives disabled, 100 and 100; any Number type is accepted for the two floats.
			evneNexEnabled = (boolean) data.getOrDefault("enableEvneNex", false);
			evneNexInterval = ((Number) data.getOrDefault("evneNexInterval", 100.0f)).floatValue();
			evneNexDuration = ((Number) data.getOrDefault("evneNexDuration", 100.0f)).floatValue();
			dirty = false;
		}
	}
	
	/**
	 * Singly linked node; the driver holds a node's value from its time until the next node's
	 * time, with no interpolation between them.
	 */
	public static class CurvePoint {
		public CurvePoint(int time, double value) {
			this.time = time;
			this.value = value;
		}
		public long time;//时间毫秒
		public double value;//数值
		public CurvePoint next;//指向下一个节点
	}
	
	//获取空白配置文件
	public static Map<String, Object> createDefaultConfig() {
		Map<String, Object> configMap = new HashMap<>();
		List<Map<String, Object>> recoilData = new ArrayList<>();
		configMap.put("dataVersion", "0.0.1");
		configMap.put("name", "默认配置");
		configMap.put("recoil_value_coefficient", 100);
		configMap.put("share_code", GeneralRCExtension.getYqConfigName());
		configMap.put("version", "1.0.0");
		configMap.put("type", "general_rc_config");
		configMap.put("recoil_data", recoilData);

		for (int i = 0; i < 20; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("name", "配置" + i);
			List<Map<String, Object>> datas = new LinkedList<>();
			map.put("data", datas);

			Map<String, Object> single_data = new HashMap<>();
			List<ArrayList<Double>> baseV = new ArrayList<>(
					Arrays.asList(new ArrayList<Double>(Arrays.asList(0.0, 0.0))));
			List<ArrayList<Double>> baseH = new ArrayList<>(
					Arrays.asList(new ArrayList<Double>(Arrays.asList(0.0, 0.0))));
			single_data.put("v", baseV);
			single_data.put("vh", baseH);

			datas.add(single_data);
			recoilData.add(map);
		}
		return configMap;
	}//end createDefaultConfig()
	/**
	 * Links the {t,v} pairs in list order without sorting, and intValue truncates times, e.g. 12.7
	 * becomes 12. An empty list makes the first iterator.next() throw NoSuchElementException, so
	 * at least one point is required.
	 */
	public static CurvePoint buildCurve(List<List<Double>> list) {//由 数据数组构造CurvePoint  list: {{t,v}, {t,v}...}
		Iterator<List<Double>> iterator = list.iterator();
		
		List<Double> first = iterator.next();
		CurvePoint start = new CurvePoint(first.get(0).intValue(), first.get(1));
		CurvePoint curr = start;
		
		while(iterator.hasNext()) {
			List<Double> point = iterator.next();
			CurvePoint newPoint = new CurvePoint(point.get(0).intValue(), point.get(1));
			curr.next = newPoint;
			curr = newPoint;
		}
		return start;
	}

	public GeneralRCExtension extension;
	
	public boolean loaded = false;
	
	/**
	 * Id that save passes to GeneralRCExtension.saveConfig; load does not set it, because each
	 * sink captures its own id.
	 */
	public long configId;

	/** Whether the HUD may open the adjust panel: a loaded config can be edited. */
	public boolean isAdjustable() {
		return loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}//是否已经加载
	/**
	 * Indexed by level: entry i in each list comes from recoil_data element i.
	 */
	public List<RecoilEntry> standEntries = new ArrayList<>();
	public List<RecoilEntry> crouchEntries = new ArrayList<>();
	public List<RecoilEntry> proneEntries = new ArrayList<>();
	public void save() throws IOException {
		GeneralRCExtension.saveConfig(configId, configData);
	}//保存配置文件
	
	@Nullable
	public final RecoilEntry getEntry(int i) {
		return standEntries.get(i);
	}//获取站立姿势下指定压枪等级的RecoilEntry
	
	public Map<String, Object> configData;

	/**
	 * Replaces all three lists before reading, so a failure partway leaves them partly filled and
	 * loaded unchanged. Throws VersionMismatchException unless version equals the string 1.0.0.
	 */
	public boolean load(long id) throws Exception {
		standEntries = new ArrayList<>();
		crouchEntries = new ArrayList<>();
		proneEntries = new ArrayList<>();
		configData = GeneralRCExtension.loadConfig(id);
		if (configData.get("version") == null || !configData.get("version").equals("1.0.0")) {
			throw new VersionMismatchException("压枪数据文件版本过旧，请重新创建或导入一个新压枪数据");
		}
		List<Map<String, Object>> list = (List<Map<String, Object>>) configData.get("recoil_data");

		for (int i = 0; i < list.size(); i++) {//遍历所有压枪等级
			Map<String, Object> config = list.get(i);

			for (int j = 0; j < StanceNames.Stance.values().length; j++) {//遍历所有站姿
				RecoilEntry recoilEntry = new RecoilEntry();
				recoilEntry.data = config;
				List<Map<String, Object>> baseListData = (List<Map<String, Object>>) config.get("data");
				List<List<Double>> baseV = null, baseH = null;
				for (Map<String, Object> node : baseListData) {
					// A node with exactly two keys is taken as base data, and if several exist the
					// last one wins. Any other node is treated as custom and matched by its
					// gesture number against stance index j.
					if (node.size() == 2) {
						//当前节点是基础数据
						baseV = (List<List<Double>>) node.get("v");
						baseH = (List<List<Double>>) node.get("vh");
					} else {
						Number gesture = (Number) node.get("gesture");
						if (gesture != null && gesture.intValue() == j) {//j站姿的数据
							recoilEntry.customVertical = (List<List<Double>>) node.get("v");
							recoilEntry.customHorizontal = (List<List<Double>>) node.get("vh");
						}
					}
				}
				// Only vertical base data is checked; a missing vh leaves baseHorizontal null.
				if (baseV == null) {
					throw new MissingBaseDataException("Cannot find base data array");
				}
				recoilEntry.name = (String) ((List<Map<String, Object>>) configData.get("recoil_data")).get(i).get("name");
				recoilEntry.baseVertical = baseV;
				recoilEntry.baseHorizontal = baseH;

				// Must follow the assignments above, because refresh builds the curves from them.
				recoilEntry.refresh();//refresh后初始化verticalCurve和horizontalCurve
				//将recoilEntry添加到对应站姿列表中
				if (j == 0) {
					this.standEntries.add(recoilEntry);
				} else if (j == 1) {
					this.crouchEntries.add(recoilEntry);
				} else if (j == 2) {
					this.proneEntries.add(recoilEntry);
				}

				final List<Map<String, Object>> dataArray = (List<Map<String, Object>>) config.get("data");
				final RecoilEntry entry = recoilEntry;
				// Copied into finals so the anonymous sink can capture them; each sink keeps its
				// own level index and stance.
				final long configId = id;
				final List<Map<String, Object>> recoilDatas = list;
				final int index = i;
				final int gestureIndex = j;
				recoilEntry.callback = new RecoilDataSink() {
					@Override
					public boolean isFinished() {
						return false;
					}
					@Override
					public void onStart() {
					}
					@Override
					public void flush() throws IOException {//保存压枪曲线到文件的具体实现 -> saveConfig
						// Writes the whole configData, not just this entry, because all entries
						// share its maps.
						GeneralRCExtension.saveConfig(configId, configData);
					}
					@Override
					public void setName(String name) {//设置名称
						// A null name falls back to a localized default. The name goes into the
						// level map shared by every stance of the level, but only this entry's
						// name field is updated.
						if (name == null) {
							name = AppUtil.getString(ResourceIds.StringIds.defaultConfigName);
						}
						recoilDatas.get(index).put("name", name);
						entry.name = name;
					}
					@Override
					public void setEvneNexDuration(float value) {
						entry.data.put("evneNexDuration", value);
						entry.evneNexDuration = value;
					}
					@Override
					public void setEvneNexInterval(float value) {
						entry.data.put("evneNexInterval", value);
						entry.evneNexInterval = value;
					}
					
					// Appends a new custom node tagged with this stance to the level's data list,
					// its lists starting as copies of the base lists, and points both custom fields
					// at them, so later edits to those lists land in configData.
					public final void addDefaultCurve() {//添加与基础数据相同的默认曲线数据
						List<List<Double>> vertical = new ArrayList<>(entry.baseVertical);
						List<List<Double>> horizontal = new ArrayList<>(entry.baseHorizontal);
						
						Map<String, Object> customConf = new HashMap<>();
						customConf.put("v", vertical);
						customConf.put("vh", horizontal);
						customConf.put("gesture", gestureIndex);//处于什么姿势, 0/1/2 -> 站/蹲/趴
						dataArray.add(customConf);
						
						entry.customVertical = vertical;
						entry.customHorizontal = horizontal;
					}
					//自定义不同站姿的压枪曲线(默认情况是和基础配置相同)
					@Override
					public void setVerticalPoints(ArrayList<ArrayList<Double>> points) {
						// A curve needs at least one point; an empty list is refused before the
						// stored list is touched.
						if (points.isEmpty()) throw new IllegalArgumentException("Empty point list");
						// The first point edit for a stance creates its custom node; from then on
						// this stance no longer follows the base list.
						if (entry.customVertical == null) {//没有自定义曲线
							addDefaultCurve();
						}
						// Clears and refills in place instead of swapping the list, so the list
						// stored inside configData is the one that changes.
						entry.customVertical.clear();
						for (ArrayList<Double> point : points) {
							entry.customVertical.add(point);
						}
						// Rebuilds the curves now, so a running driver sees a new head node on its
						// next tick; refreshPanel then updates the extension's display.
						entry.refresh();
						extension.refreshPanel();
					}
					@Override
					public void setHorizontalPoints(ArrayList<ArrayList<Double>> points) {
						if (points.isEmpty()) throw new IllegalArgumentException("Empty point list");
						if (entry.customHorizontal == null) {//没有自定义曲线
							addDefaultCurve();
						}
						entry.customHorizontal.clear();
						for (ArrayList<Double> point : points) {
							entry.customHorizontal.add(point);
						}
						entry.refresh();
						extension.refreshPanel();
					}
					@Override
					public void setEvneNexEnabled(boolean enable) {
						entry.data.put("enableEvneNex", enable);
						entry.evneNexEnabled = enable;
					}
				};
			}
		}
		loaded = true;
		return true;
	}

	public abstract class RecoilDataSink {
		public abstract boolean isFinished();
		public abstract void onStart();
		public abstract void flush() throws IOException;
		public abstract void setName(String name);
		public abstract void setEvneNexDuration(float value);
		public abstract void setEvneNexInterval(float value);
		public abstract void setVerticalPoints(ArrayList<ArrayList<Double>> points);
		public abstract void setHorizontalPoints(ArrayList<ArrayList<Double>> points);
		public abstract void setEvneNexEnabled(boolean enable);
	}//end RecoilConfigProcessor.RecoilDataSink

	/**
	 * Gets the extension through PluginManager; the sinks call its refreshPanel after every point
	 * edit.
	 */
	public RecoilConfigProcessor() {
		extension = (GeneralRCExtension) PluginManager.getInstance().getPluginBinder("com.pelnotro.generalrcplugin").extension;
	}
}//end class RecoilConfigProcessor
