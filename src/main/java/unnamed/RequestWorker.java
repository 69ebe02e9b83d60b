/*
 * Runs one background daemon thread that serves a queue of disk requests. submitRequest appends
 * kind-0 entries to requestQueue. The worker takes the head entry and either writes it through
 * DiskStore.write and unlinks it, or for kind 1 reads fresh data into it and adds it to
 * responseQueue. pendingCount, guarded by lock, is a countdown: the start methods reset it, each
 * empty 100 ms poll reduces it, and when it runs down the worker zeroes it, wakes waiters and
 * exits. The awaitDrain methods wait for that exit and then clear both queues.
 */
package unnamed;

public class RequestWorker implements Runnable {

	static final int MAX_PENDING = 600;

	public static final int MAX_BATCH = 12;

	static final int POLL_INTERVAL = 100;


	/**
	 * Guarded by its own monitor, because submitters append while the worker reads and unlinks its
	 * head.
	 */
	public static final LinkedNodeList requestQueue = new LinkedNodeList();

	/**
	 * Changed under requestQueue's monitor, not its own.
	 */
	public static LinkedNodeList responseQueue = new LinkedNodeList();

	/**
	 * Monitor for pendingCount, and the object that awaitDrain waits on until the worker exits.
	 */
	static final Object lock = new Object();
	// Stored in encoded form; decoded by multiplying with a key when read.
	static int pendingCount = 0;

	RequestWorker() {
	}

	/**
	 * Queues a kind-0 request, which the worker writes under hash through codec. The append is
	 * synchronized because the worker reads the head at the same time.
	 */
	static void submitRequest(int hash, byte[] data, DiskStore codec) {
		ByteBufferEntry entry = new ByteBufferEntry();
		entry.kind = 0;
		entry.hash = hash;
		entry.data = data;
		entry.codec = codec;
		LinkedNodeList queue = RequestWorker.requestQueue;
		synchronized (queue) {
			queue.addLast(entry);
		}
		LayoutContext.onRequestQueued(205934648);
	}

	/**
	 * A decoded count of zero means no worker is alive, since the worker zeroes it when it exits,
	 * so only then is a new daemon thread started. The count is reset either way, so a running
	 * worker's countdown starts over. The next three methods do the same.
	 */
	static void ensureThreadRunning() {
		synchronized (lock) {
			if (pendingCount * -412991015 == 0) {
				ClientUtils.cacheThread = new Thread(new RequestWorker());
				ClientUtils.cacheThread.setDaemon(true);
				ClientUtils.cacheThread.start();
				ClientUtils.cacheThread.setPriority(5);
			}

			pendingCount = 1228719640;
		}
	}

	static void ensureThreadRunningLocked() {
		synchronized (lock) {
			if (pendingCount * -412991015 == 0) {
				ClientUtils.cacheThread = new Thread(new RequestWorker());
				ClientUtils.cacheThread.setDaemon(true);
				ClientUtils.cacheThread.start();
				ClientUtils.cacheThread.setPriority(5);
			}

			pendingCount = 1228719640;
		}
	}

	static void startDaemonWorker() {
		synchronized (lock) {
			if (pendingCount * -412991015 == 0) {
				ClientUtils.cacheThread = new Thread(new RequestWorker());
				ClientUtils.cacheThread.setDaemon(true);
				ClientUtils.cacheThread.start();
				ClientUtils.cacheThread.setPriority(5);
			}

			pendingCount = 1228719640;
		}
	}

	static void startWorkerThread() {
		synchronized (lock) {
			if (pendingCount * -412991015 == 0) {
				ClientUtils.cacheThread = new Thread(new RequestWorker());
				ClientUtils.cacheThread.setDaemon(true);
				ClientUtils.cacheThread.start();
				ClientUtils.cacheThread.setPriority(5);
			}

			pendingCount = 1228719640;
		}
	}

	/**
	 * If a worker is live, this method overwrites the count and waits on lock for the notifyAll
	 * the worker sends when it exits. It then empties both queues.
	 */
	public static void awaitDrain() {
		synchronized (lock) {
			if (pendingCount * 529796359 != 0) {
				pendingCount = -1551528039;

				try {
					lock.wait();
				} catch (InterruptedException ignored) {
				}
			}
		}

		// Also reached after an interrupt, so the queues are cleared even if the worker is still
		// running.
		LinkedNodeList queue = RequestWorker.requestQueue;
		synchronized (queue) {
			LinkedNodeList.clear(queue);
			LinkedNodeList.clear(responseQueue);
		}
	}

	public static void awaitDrainNonZero() {
		synchronized (lock) {
			if (pendingCount * -412991015 != 0) {
				pendingCount = 789458537;

				try {
					lock.wait();
				} catch (InterruptedException ignored) {
				}
			}
		}

		LinkedNodeList queue = RequestWorker.requestQueue;
		synchronized (queue) {
			LinkedNodeList.clear(queue);
			LinkedNodeList.clear(responseQueue);
		}
	}

	/**
	 * Works like run, except that an exception is only logged, and the count and any waiters are
	 * left as they are.
	 */
	public void processRequests() {
		try {
			while (true) {
				LinkedNodeList queue = RequestWorker.requestQueue;
				ByteBufferEntry entry;
				synchronized (queue) {
					entry = (ByteBufferEntry) queue.first();
				}

				if (entry != null) {
					if (entry.kind * 1892501129 == 0) {
						DiskStore.write(entry.codec, (int) entry.hash, entry.data, entry.data.length, (byte) 44);
						synchronized (queue) {
							entry.unlink();
						}
					} else if (1 == entry.kind * 1892501129) {
						entry.data = entry.codec.read((int) entry.hash, 683813084);
						synchronized (queue) {
							responseQueue.addLast(entry);
						}
					}

					Object lock = RequestWorker.lock;
					synchronized (lock) {
						if (pendingCount * -412991015 <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount = 1228719640;
						continue;
					}
				}

				ThreadUtil.sleep(100L);

				Object lock = RequestWorker.lock;
				synchronized (lock) {
					int count = pendingCount;
					if (-412991015 * count <= 1) {
						pendingCount = 0;
						lock.notifyAll();
						return;
					}

					pendingCount = count - 789458537;
				}
			}
		} catch (Exception e) {
			ClientModeEnum.logError(null, e, 1436266013);
		}
	}

	/**
	 * Same loop as processRequests, apart from the constants passed to the write, read and logging
	 * calls.
	 */
	public void processRequestsAlt() {
		try {
			while (true) {
				LinkedNodeList queue = RequestWorker.requestQueue;
				ByteBufferEntry entry;
				synchronized (queue) {
					entry = (ByteBufferEntry) queue.first();
				}

				if (entry != null) {
					if (entry.kind * 1892501129 == 0) {
						DiskStore.write(entry.codec, (int) entry.hash, entry.data, entry.data.length, (byte) 5);
						synchronized (queue) {
							entry.unlink();
						}
					} else if (1 == entry.kind * 1892501129) {
						entry.data = entry.codec.read((int) entry.hash, -1064090447);
						synchronized (queue) {
							responseQueue.addLast(entry);
						}
					}

					Object lock = RequestWorker.lock;
					synchronized (lock) {
						if (pendingCount * -412991015 <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount = 1228719640;
						continue;
					}
				}

				ThreadUtil.sleep(100L);

				Object lock = RequestWorker.lock;
				synchronized (lock) {
					int count = pendingCount;
					if (count * -412991015 <= 1) {
						pendingCount = 0;
						lock.notifyAll();
						return;
					}

					pendingCount = count - 789458537;
				}
			}
		} catch (Exception e) {
			ClientModeEnum.logError(null, e, 1745246636);
		}
	}

	/**
	 * Same loop again, but its count checks and updates use different multipliers and steps.
	 */
	public void processRequestsVariant() {
		try {
			while (true) {
				LinkedNodeList queue = RequestWorker.requestQueue;
				ByteBufferEntry entry;
				synchronized (queue) {
					entry = (ByteBufferEntry) queue.first();
				}

				if (entry != null) {
					if (entry.kind * 1892501129 == 0) {
						DiskStore.write(entry.codec, (int) entry.hash, entry.data, entry.data.length, (byte) 75);
						synchronized (queue) {
							entry.unlink();
						}
					} else if (1 == entry.kind * 1892501129) {
						entry.data = entry.codec.read((int) entry.hash, -2082368928);
						synchronized (queue) {
							responseQueue.addLast(entry);
						}
					}

					Object lock = RequestWorker.lock;
					synchronized (lock) {
						if (pendingCount * 642360069 <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount = -2042664958;
						continue;
					}
				}

				ThreadUtil.sleep(100L);

				Object lock = RequestWorker.lock;
				synchronized (lock) {
					int count = pendingCount;
					if (-412991015 * count <= 1) {
						pendingCount = 0;
						lock.notifyAll();
						return;
					}

					pendingCount = count - -1732122006;
				}
			}
		} catch (Exception e) {
			ClientModeEnum.logError(null, e, 550601832);
		}
	}

	// Kind 0 writes the entry's data; kind 1 reads data and moves the entry to the response queue.
	@Override
	public void run() {
		try {
			try {
				while (true) {
					LinkedNodeList queue = RequestWorker.requestQueue;
					ByteBufferEntry entry;
					synchronized (queue) {
						entry = (ByteBufferEntry) queue.first();
					}

					if (entry != null) {
						if (entry.kind * 1892501129 == 0) {
							// The entry stays at the head until its write finishes and is unlinked
							// only afterwards, so new requests line up behind it.
							DiskStore.write(entry.codec, (int) entry.hash, entry.data, entry.data.length, (byte) 10);
							synchronized (queue) {
								entry.unlink();
							}
						} else if (1 == entry.kind * 1892501129) {
							// The read result replaces data, and the entry goes to responseQueue
							// instead of being unlinked here.
							entry.data = entry.codec.read((int) entry.hash, -306233939);
							synchronized (queue) {
								responseQueue.addLast(entry);
							}
						}

						Object lock = RequestWorker.lock;
						synchronized (lock) {
							// After a processed entry the loop continues without sleeping. The
							// worker stops only if the count has already run down; otherwise the
							// count is reset to the value the start methods store.
							if (pendingCount * -412991015 <= 1) {
								pendingCount = 0;
								lock.notifyAll();
								return;
							}

							pendingCount = 1228719640;
							continue;
						}
					}

					// With an empty queue the worker waits 100 ms and then takes one step off the
					// count. Once the decoded value is 1 or less, it zeroes the count, wakes
					// waiters and returns.
					ThreadUtil.sleep(100L);

					Object lock = RequestWorker.lock;
					synchronized (lock) {
						int count = pendingCount;
						if (-412991015 * count <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount = count - 789458537;
					}
				}
			} catch (Exception e) {
				// On any failure the count is zeroed and waiters are woken, so awaitDrain does not
				// block forever and the next start call creates a fresh thread.
				ClientModeEnum.logError(null, e, -1861899314);
				synchronized (lock) {
					pendingCount = 0;
					lock.notifyAll();
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qf.run(" + ')');
		}
	}

	/**
	 * Horner's rule, starting from the highest coefficient. Example: coefficients {1, 2, 3},
	 * degree 2, x = 2 gives 3, then 3·2+2 = 8, then 8·2+1 = 17. degree must index into the array;
	 * a bad index throws, and the exception is wrapped.
	 */
	static float evaluatePolynomial(float[] coefficients, int degree, float x, byte guard) {
		try {
			float result = coefficients[degree];

			for (int index = degree - 1; index >= 0; --index) {
				result = result * x + coefficients[index];
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qf.at(" + ')');
		}
	}

	static void applyUpdate(TypedArray array, FieldType type, int guard) {
		try {
			// Validation runs with the boolean argument fixed to true.
			RecordPool.validate(array, type, true, -928498657);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qf.aq(" + ')');
		}
	}

	static int getFixedCount(int value, Script script, boolean flag, int guard) {
		// Returns 2 whatever the arguments.
		return 2;
	}

}
