package unnamed;

import java.util.ArrayDeque;

/**
 * Runs queued tasks (ObjectTask) one at a time on a thread of its own. Type 2 starts the task's
 * Runnable on a new daemon thread with the task's priority; its result is that thread. A task of
 * any other type, or one that fails, completes as failed.
 */
public class TaskScheduler implements Runnable {
	final ArrayDeque<ObjectTask> queue = new ArrayDeque<>();

	TaskScheduler() {
		Thread worker = new Thread(this, "task-scheduler");
		worker.setDaemon(true);
		worker.start();
	}

	ObjectTask queueTask(int type, int intArgument, int secondArgument, Object argument, int guard) {
		ObjectTask task = new ObjectTask(type, intArgument, secondArgument, argument);
		synchronized (this.queue) {
			this.queue.addLast(task);
			this.queue.notifyAll();
		}
		return task;
	}

	ObjectTask startThread(Runnable runnable, int priority) {
		return this.queueTask(2, priority, 0, runnable, 0);
	}

	@Override
	public void run() {
		while (true) {
			ObjectTask task;
			synchronized (this.queue) {
				while (this.queue.isEmpty()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				task = this.queue.removeFirst();
			}
			try {
				if (task.type == 2 && task.argument instanceof Runnable) {
					Thread thread = new Thread((Runnable) task.argument);
					thread.setDaemon(true);
					thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, task.intArgument)));
					thread.start();
					task.complete(thread);
				} else {
					task.complete(null);
				}
			} catch (RuntimeException e) {
				task.complete(null);
			}
		}
	}
}
