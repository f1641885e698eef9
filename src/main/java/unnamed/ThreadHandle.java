package unnamed;

// Holds the worker thread of a BackgroundTask until the work is done.
class ThreadHandle
{
  private Thread thread;

  ThreadHandle(Thread thread)
  {
    this.thread = thread;
  }

  synchronized Thread getThread()
  {
    return this.thread;
  }

  synchronized void clear()
  {
    this.thread = null;
  }
}
