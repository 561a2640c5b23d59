/*
 * Selects the active RecoilEntry from stance and level and, while running, drives a background
 * loop that walks that entry's curves in 20 ms steps and turns their values into whole-pixel
 * cursor moves. It acts as the driver's CurveSource, so stance, level or curve changes take effect
 * on the driver's next tick. addRecoil rescales the active vertical curve and saves it once edits
 * stop for two seconds. start must be called first, because it creates the handler that schedules
 * the save, and the processor must be loaded before construction.
 */
package com.pelnotro.jyandroid.Extensions.GeneralRC;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.pelnotro.jyandroid.Extensions.GeneralRC.RecoilConfigProcessor.CurvePoint;
import com.pelnotro.jyandroid.Extensions.GeneralRC.StanceNames.Stance;
import com.pelnotro.jyandroid.ForegroundService.UI.PointerConfig;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.Toast;
import com.pelnotro.jyandroid.base.util.ToastView;

import input.GestureListener;
import logging.Logger;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecoilController implements CurveSource {
	public GestureListener mouse;
	public boolean started = false;
	public HandlerThread thread;
	public Handler handler;

	public PointerConfig overlay;
	public ExecutorService executor;

	public RecoilController(RecoilConfigProcessor rcConfigDataProcessor) {
		overlay = PointerConfig.getInstance();
		// A single worker thread, so a new driver submitted by setRunning waits until the previous
		// driver's loop has exited.
		executor = Executors.newSingleThreadExecutor();
		this.config = rcConfigDataProcessor;
		if (!rcConfigDataProcessor.isLoaded()) {
			throw new RuntimeException("Please load rcConfigDataProcessor first");
		}
		updateCurrentEntry();
	}

	public RecoilConfigProcessor config;

	//driver 控制移动鼠标光标 周期20ms
	public class RecoilDriver implements Runnable {
		public final int tickMs = 20;
		public CurvePoint vertNode;
		// Set by stop on another thread; volatile so the loop sees it on its next check.
		public volatile boolean stopped = false;
		/**
		 * pendingX and pendingY carry fractional pixels between ticks, so sub-pixel amounts are
		 * not lost.
		 */
		public double pendingX;
		public CurvePoint horizCursor;
		public double pendingY;
		public CurvePoint vertCursor;
		public long elapsedTime = 0;
		public CurvePoint horizNode;

		/**
		 * vertCursor and horizCursor remember the last curve head seen. refresh builds a new
		 * chain, so a changed head restarts the walk from it; otherwise the walk resumes from the
		 * current node. Each walk stops at the last node whose successor time is not below
		 * elapsedTime, e.g. with nodes at 0, 100 and 200 and elapsedTime 140 it stops at 100.
		 */
		public final void advanceCursors() {
			// Advance vertical cursor
			CurvePoint vCurveNow = source.getVerticalCurve();
			if (vCurveNow != vertCursor) {
				vertCursor = vCurveNow;
				vertNode = vCurveNow;
				while (vertNode.next != null && vertNode.next.time < elapsedTime) {
					vertNode = vertNode.next;
				}
			} else {
				while (vertNode.next != null && vertNode.next.time < elapsedTime) {
					vertNode = vertNode.next;
				}
			}

			// Advance horizontal cursor — same pattern
			CurvePoint hCurveNow = source.getHorizontalCurve();
			if (hCurveNow != horizCursor) {
				horizCursor = hCurveNow;
				horizNode = hCurveNow;
				while (horizNode.next != null && horizNode.next.time < elapsedTime) {
					horizNode = horizNode.next;
				}
			} else {
				while (horizNode.next != null && horizNode.next.time < elapsedTime) {
					horizNode = horizNode.next;
				}
			}
		}
		public void stop() {
			stopped = true;
		}
		public final CurveSource source;
		public RecoilDriver(CurveSource source) {
			this.source = source;
			this.vertCursor = source.getVerticalCurve();
			this.vertNode = vertCursor;
			this.horizCursor = source.getHorizontalCurve();
			this.horizNode = horizCursor;
		}
		@Override
		public void run() {
			try {
				long overflow = 0;
				while (!stopped) {//退出方式: stop设置true（外部引起）
					// At beginning of loop, 'overflow' is how long the last sleep overran
					long processStarted = SystemClock.elapsedRealtime();
					advanceCursors();
					
					// Fix decimal numbers
					
					pendingY += vertNode.value * 0.02;
					// Each tick adds value × 0.02, e.g. a value of 30 adds 0.6, so a whole pixel
					// is emitted about every other tick.
					pendingX += horizNode.value * 0.02;
					int ny = 0;
					int nx = 0;
					
					// The (int) cast truncates toward zero, so 1.2 moves 1 and keeps 0.2, and -1.7
					// moves -1 and keeps -0.7; nothing moves until a remainder reaches magnitude
					// 1.
					if (Math.abs(pendingY) >= 1) {
						ny = (int) pendingY;
						pendingY -= ny;
					}
					
					if (Math.abs(pendingX) >= 1) {
						nx = (int) pendingX;
						pendingX -= nx;
					}
					
					// Skips the call when both whole parts are zero.
					if (nx != 0 || ny != 0) {
						// horizontal first, then vertical
						mouse.moveCursor(nx, ny);
					}
					
					// Curve time advances a fixed 20 ms per tick, whatever real time has passed.
					long processTime = tickMs;
					elapsedTime += processTime;
					// Sleep is shortened by this tick's work and the previous sleep's overrun,
					// e.g. 3 ms of work and a 2 ms overrun give a 15 ms sleep. A non-positive
					// result skips sleeping and resets overflow.
					int sleep = (int) (processTime - (SystemClock.elapsedRealtime() - processStarted) - overflow);
					
					if (sleep > 0) {
						long sleepStart = SystemClock.elapsedRealtime();
						Thread.sleep(sleep);
						overflow = SystemClock.elapsedRealtime() - sleepStart - sleep;
					} else {
						overflow = 0;
					}
				}//end while()
			} catch (InterruptedException e) {
			}
		}
	}//end class RecoilDriver

	public RecoilDriver driver;
	
	@Override
	public CurvePoint getVerticalCurve() {
		//调用currentEntry的getVerticalCurve()方法,dirty时会调用RecoilEntry.refresh()
		return currentEntry.getVerticalCurve();
	}

	@Override
	public CurvePoint getHorizontalCurve() {
		//调用currentEntry的getHorizontalCurve()方法,dirty时会调用RecoilEntry.refresh()
		return currentEntry.getHorizontalCurve();
	}

	public Stance stance = Stance.STAND;
	public int level = 0;
	public RecoilConfigProcessor.RecoilEntry currentEntry = null;
	public boolean running = false;

	/**
	 * Adds strength to the first vertical value and multiplies every later value by the same
	 * ratio, e.g. first value 10 and strength 5 give 15 and ratio 1.5, so 20 becomes 30. A zero
	 * first value, or a zero sum, keeps the ratio at 1 and changes only the first point.
	 */
	public void addRecoil(int strength) {
		final RecoilConfigProcessor.RecoilEntry currentEntryData = this.currentEntry;//getVerticalPoints -> 得到实际竖直方向数据
		
		// getVerticalPoints returns copies, so these edits reach the entry only through
		// setVerticalPoints.
		ArrayList<ArrayList<Double>> pointList = currentEntryData.getVerticalPoints();
		double orig = pointList.get(0).get(1);
		double newFirst = orig + strength;
		double scale = orig == 0 ? 1 : newFirst / orig;
		if (scale == 0) scale = 1;
		pointList.get(0).set(1, newFirst);
		for (int j = 1; j < pointList.size(); j++) {
			pointList.get(j).set(1, pointList.get(j).get(1) * scale);
		}

		RecoilConfigProcessor.RecoilDataSink callback = currentEntryData.callback;
		if (callback == null) return;

		callback.setVerticalPoints(pointList);

		// Cancels any pending save and posts a new one, so rapid calls cause a single write two
		// seconds after the last; handler is null until start runs.
		this.handler.removeCallbacksAndMessages(null);
		this.handler.postDelayed(new Runnable() {//避免频繁调用
			@Override
			public void run() {
				// The write runs off the main thread; on failure a toast is posted back to the
				// main thread and the error is logged.
				AsyncTask.execute(new Runnable() {//flush->saveConfig
					@Override
					public void run() {
						try {
							currentEntryData.callback.flush();
						} catch (IOException e) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									new Toast(AppUtil.getString(ResourceIds.StringIds.flushFailed), ToastView.ToastStyle.DANGER)
										.show();
								}
							});
							Logger.error("Unable to flush recoil control data: " + e);
						}
					}
				});
			}
		}, 2000);
	}//end addRecoil()

	@NonNull
	public String getName() {
		return this.currentEntry.name;
	}
	public RecoilConfigProcessor.RecoilEntry getCurrentEntry() {
		return currentEntry;
	}
	public double getBaseValue() {
		return currentEntry.getVerticalCurve().value;//竖直方向第一个节点数据
	}
	public Stance getStance() {
		return stance;
	}
	public int getLevel() {
		return level;
	}
	public boolean isRunning() {
		return running;
	}
	public boolean isStarted() {
		return started;
	}

	//启停压枪驱动
	public synchronized void setRunning(boolean running) {
		// Calls with the current value do nothing. Starting is refused while the overlay is shown,
		// which leaves running false.
		if (this.running == running) return;
		if (running) {
			if (!overlay.isHidden()) return;//拒绝启动
			
			// The earlier driver is stopped before the new one is created, and the executor runs
			// the new driver only after the old loop exits.
			if (driver != null) {
				driver.stop();
			}
			driver = new RecoilDriver(this);
			executor.submit(driver);
		} else {
			if (driver != null) {
				driver.stop();
				driver = null;
			}
		}
		this.running = running;
	}
	public void setStance(Stance stance) {
		this.stance = stance;
		this.updateCurrentEntry();
	}
	public void setLevel(int level) {
		// Clamped to 0..10, e.g. 15 becomes 10. Each stance list must hold at least level+1
		// entries, or get throws IndexOutOfBoundsException.
		if (level > 10) level = 10;
		else if (level < 0) level = 0;
		
		this.level = level;
		this.updateCurrentEntry();
	}
	public void start() {
		synchronized (this) {
			if (started) return;
			// The main-looper handler schedules the delayed saves from addRecoil.
			this.handler = new Handler(Looper.getMainLooper());
			// After a stop the old worker thread is shut down, so a new one runs the drivers.
			if (executor.isShutdown()) executor = Executors.newSingleThreadExecutor();
			started = true;
		}
	}
	public void stop() {
		synchronized (this) {
			if (!started) return;
			// Drops any pending delayed save from addRecoil, ends the driver and its thread.
			handler.removeCallbacksAndMessages(null);
			setRunning(false);
			executor.shutdown();
			started = false;
		}
	}
	/**
	 * Picks the entry at index level from the list matching stance; any other stance leaves
	 * currentEntry unchanged.
	 */
	public final void updateCurrentEntry() {
		if (stance == Stance.STAND) {
			currentEntry = config.standEntries.get(level);
		} else if (stance == Stance.CROUCH) {
			currentEntry = config.crouchEntries.get(level);
		} else if (stance == Stance.PRONE) {
			currentEntry = config.proneEntries.get(level);
		}
	}
}
