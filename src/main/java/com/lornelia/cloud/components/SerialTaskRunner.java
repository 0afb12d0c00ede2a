/*
 * Runs submitted tasks one at a time in FIFO order, using a synchronized singly linked queue.
 * execute enqueues a task and starts dispatch only if none is running. dispatchNext runs just one
 * task, so something must call it again after each task finishes, or the queue stalls with running
 * left true.
 */
package com.lornelia.cloud.components;

public class SerialTaskRunner {
	private final TaskQueue queue;
	private boolean running;



	public SerialTaskRunner()  {
		queue = new TaskQueue();
	}

	public void execute(Task task) {
		synchronized (this) {
			queue.offer(new TaskNode(task));
			if (!running) {
				running = true;
				// The first task runs while the runner's lock is held.
				dispatchNext();
			}
		}
	}

	public void dispatchNext() {
		TaskNode task = queue.poll();
		if (task == null) {
			// Checks the queue again under the same lock that execute uses, so running is never
			// cleared while a newly offered task goes unseen.
			synchronized (this) {
				task = queue.poll();
				if (task == null) {
					running = false;
					return;
				}
			}
		}
		task.run();
	}

	public static interface Task {

        public void run();
    }

	static class TaskNode {

        TaskNode next;
        Task task ;
        TaskNode(Task task) {
            this.task = task;
        }
        void run() {
            task.run() ;
        }
    }

	static final class TaskQueue {

		private TaskNode head;
		private TaskNode tail;

		synchronized void offer(TaskNode task) {
			if (task == null) {
				throw new NullPointerException("null cannot be enqueued");
			}
			if (tail != null) {
				tail.next = task;
				tail = task;
			} else if (head == null) {
				tail = task;
				head = task;
			} else {
				throw new IllegalStateException("Head present, but no tail");
			}
			notifyAll();
		}

		synchronized TaskNode poll() {
			TaskNode result = head;
			if (head != null) {
				head = head.next;
				if (head == null) {
					tail = null;
				}
			}
			return result;
		}

		/**
		 * Waits at most once, for up to timeoutMillis or until offer's notifyAll, and returns null
		 * if the queue is still empty.
		 */
		public synchronized TaskNode pollTimeout(int timeoutMillis) throws InterruptedException {
			if (head == null) {
				wait(timeoutMillis);
			}
			return poll();
		}

	}
}
