package unnamed;

// Runs on the EDT once the task has computed its value.
class ResultSetter implements Runnable
{
  private final BackgroundTask task;

  ResultSetter(BackgroundTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    this.task.onComplete();
  }
}
