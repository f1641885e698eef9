package unnamed;

import javax.swing.SwingUtilities;

// Body of the worker thread: computes the task, stores the value and hands completion to the EDT.
class WorkerRunnable implements Runnable
{
  private final BackgroundTask task;
  private final ResultSetter resultSetter;

  WorkerRunnable(BackgroundTask task, ResultSetter resultSetter)
  {
    this.task = task;
    this.resultSetter = resultSetter;
  }

  @Override
  public void run()
  {
    try
    {
      BackgroundTask.storeValue(this.task, this.task.compute());
    }
    finally
    {
      BackgroundTask.getWorker(this.task).clear();
    }
    SwingUtilities.invokeLater(this.resultSetter);
  }
}
