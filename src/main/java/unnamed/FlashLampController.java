/*
 * Drives the device torch through timed on/off flash cycles on a pool thread and keeps a per-day
 * flash count in preferences. startFlash checks the module and do-not-disturb switches,
 * startFlashPattern reads the module's timings, and startFlashInternal launches a FlashTask and
 * schedules stopRunnable as a time cap. The static fields running, task and finishListener are
 * shared between callers and the worker, so a newer flash takes over from an older task. Each task
 * checks task == this before turning the torch off or finishing. TorchController is initialised
 * once, on the first flash.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.PrefsUtils;

import java.util.Calendar;
import java.util.Locale;

public class FlashLampController {

  /**
   * Cleared by stop and stopRunnable; the multi-blink loop in FlashTask exits as soon as it reads
   * false.
   */
  public static volatile boolean running;
  private static boolean initialized;
  private static FinishListener finishListener;
  private static volatile FlashTask task;
  private static Runnable stopRunnable = new Runnable() {
    public void run() {
      if (FlashLampController.running) {
        FlashLampController.running = false;
        TorchController.INSTANCE.turnOff();
      }

    }
  };

  /**
   * Turns the torch off at once and also posts stopRunnable. Clearing the listener means a task
   * ending after this call reports no finish.
   */
  public static void stop() {
    ThreadPoolUtils.post(stopRunnable);
    running = false;
    finishListener = null;
    TorchController.INSTANCE.turnOff();
  }

  /**
   * Off time in milliseconds, e.g. 3 gives 300 ms. A value of 0 gives 0, which makes FlashTask use
   * one continuous on period.
   */
  private static int scaleOffTime(int value) {
    return 100 * value;
  }

  /**
   * On time is never zero: 0 gives 100 ms and 2 gives 300 ms.
   */
  private static int scaleOnTime(int value) {
    return 100 * (value + 1);
  }

  /**
   * Compares the year and day-of-year of now with the stored last-flash time. On a different day
   * it removes the count, so the increment restarts it at 1. It then stores now as the latest day.
   */
  private static void recordDailyCount() {
    Calendar calendar = Calendar.getInstance(Locale.CHINESE);
    long lastFlashDay = PrefsUtils.getLong("flash_lamp_latest_day");
    int currentYear = calendar.get(Calendar.YEAR);
    int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
    calendar.setTimeInMillis(lastFlashDay);
    int lastYear = calendar.get(Calendar.YEAR);
    int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
    if (currentYear != lastYear || currentDay != lastDay) {
      PrefsUtils.remove("flash_lamp_count");
    }
    int count = PrefsUtils.getInt("flash_lamp_count", 0);
    PrefsUtils.putInt("flash_lamp_count", count + 1);
    PrefsUtils.putLong("flash_lamp_latest_day", System.currentTimeMillis());
  }

  public static void startFlash(String moduleName) {
    if (!ModuleSwitchStore.isModuleEnabled(moduleName)) {
      return;
    }

    if (ModuleSwitchStore.isModuleEnabled("disturb")
        && FlashConfigStore.isDoNotDisturb()) {
      return;
    }

    startFlashPattern(moduleName, false);
  }

  /**
   * Passes totalMaxTime 0, so the 20 s default cap applies, and no finish listener.
   */
  public static void startFlashPattern(final String moduleName, boolean unlockPreview) {
    int repeatCount = FlashConfigStore.getRepeatCount(moduleName);
    int onTime = FlashConfigStore.getOnTime(moduleName);
    int offTime = FlashConfigStore.getOffTime(moduleName);

    startFlashInternal(repeatCount, onTime, offTime, 0, null);
  }

  public static void startFlashInternal(int repeatCount, int onTime, int offTime,
      int totalMaxTime, FinishListener finishListener) {
    //记录每天闪烁次数
    recordDailyCount();

    // Zero or negative means no caller cap was given.
    if (totalMaxTime <= 0) {
      // 默认20S
      totalMaxTime = 20 * 1000;
    }

    if (!initialized) {
      initialized = true;
      TorchController.INSTANCE.init(Utils.getApp());
    }
    // an earlier flash's stop, still waiting, would end this one
    ThreadPoolUtils.removeCallbacks(stopRunnable);
    // Set before the task starts, so the loop's running and task == this checks see it as current.
    running = true;
    FlashLampController.finishListener = finishListener;
    ThreadPoolUtils.execute(task = new FlashTask(Utils.getApp(), repeatCount, onTime, offTime));
    // Ends the flash after totalMaxTime even if the pattern has not finished, e.g. 50 cycles of 1
    // s each still stop at 20 s.
    ThreadPoolUtils.postDelayed(stopRunnable, totalMaxTime);
  }

  public interface FinishListener {

    void onFinish();
  }

  private static class FlashTask implements Runnable {

    int repeatCount;
    int onDelay;
    int offDelay;
    Context context;

    public FlashTask(Context context, int repeatCount, int onTime, int offTime) {
      this.repeatCount = repeatCount;
      this.onDelay = scaleOnTime(onTime);
      this.offDelay = scaleOffTime(offTime);
      this.context = context;
    }

    public void run() {
      try {
        // Steady mode keeps the torch on for onDelay times repeatCount, e.g. onTime 4 and repeat 5
        // give 500 * 5 = 2500 ms. It turns the torch off only if no newer task has replaced this
        // one.
        if (this.offDelay == 0) {
          TorchController controller = TorchController.INSTANCE;
          controller.turnOn();
          Thread.sleep(this.onDelay * this.repeatCount);
          if (task == this) {
            controller.turnOff();
          }
        } else {
          // Each cycle is on for onDelay, then off for offDelay, e.g. onTime 1 and offTime 3 give
          // 200 ms on and 300 ms off. It stops early on stop or a newer flash.
          for (int i = 0; i < this.repeatCount && running && task == this; ++i) {
            TorchController controller = TorchController.INSTANCE;
            controller.turnOn();
            Thread.sleep(this.onDelay);
            controller.turnOff();
            Thread.sleep(this.offDelay);
          }
        }
        // a later flash has taken over the torch
        if (task != this) {
          return;
        }

        if (FlashLampController.finishListener != null) {
          FlashLampController.finishListener.onFinish();
        }

        // Posting stopRunnable clears running and the torch now, instead of waiting for the time
        // cap.
        ThreadPoolUtils.post(FlashLampController.stopRunnable);

      } catch (Throwable ignored) {
      }
    }
  }
}
