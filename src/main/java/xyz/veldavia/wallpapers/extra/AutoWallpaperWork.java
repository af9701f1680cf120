package xyz.veldavia.wallpapers.extra;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class AutoWallpaperWork extends Worker {


  public AutoWallpaperWork(Context context, WorkerParameters workerParams) {
    super(context, workerParams);

  }

  /**
   * Always reports success, so WorkManager never retries or fails this work.
   */
  @Override
  public Result doWork() {
    // Indicate whether the work finished successfully with the Result
    return Result.success();
  }
}
