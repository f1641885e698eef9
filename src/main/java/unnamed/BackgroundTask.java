/*
 * Builds a worker thread at construction around a WorkerRunnable and a ResultSetter that both
 * receive this task. start() is what starts that thread. Same-package code reaches the thread
 * handle through getWorker and stores a result through storeValue, which writes via the
 * synchronized setter.
 */
package unnamed;

public abstract class BackgroundTask
{
    private Object value;               // written only through setValue
    private ThreadHandle worker;

    private synchronized void setValue(Object x) { value = x; }
    
    // Computes the result of the task.
    public abstract Object compute();

    public void onComplete() {
    }
    
    public BackgroundTask() {
		final Runnable runnable = new WorkerRunnable(this, new ResultSetter(this));
		Thread thread = new Thread(runnable);

        worker = new ThreadHandle(thread);
    }
    
    public void start() {
        boolean hasParserState = Parser.getState() != null;
        Thread thread = worker.getThread();
       
        if (!hasParserState || thread != null) {
            thread.start();
        }
    }

	static ThreadHandle getWorker(BackgroundTask task) {
		return task.worker;
	}

	static void storeValue(BackgroundTask task, Object val) {
		task.setValue(val);
	}
}
