/*
 * Outgoing message queue over a Connection, plus a route helper for actors. Messages arrive as
 * PooledBuffer wrappers: the enqueue methods append one (enqueueTimed puts it in front), record
 * its size from the buffer's write position, rewind that position to 0 and add the size to
 * pendingBytes. The flush methods copy queued messages in order into the 5000-byte outputBuffer
 * and send it as one frame. The disconnect methods call setTimeout on the connection and clear
 * stream. While stream is null the flushes send nothing, and queued messages stay queued.
 */
package unnamed;

import java.io.IOException;

public class PacketWriter {
	public static final int chunkSize = 65536;
	static final int limit = 95;
	Connection stream;
	ColorSlot primaryBuffer;
	ColorSlot secondaryBuffer;
	public IsaacRandom cipher;
	ColorSlot currentBuffer;
	int baseOffset;
	/**
	 * Messages waiting to be sent, oldest first except those put in front by enqueueTimed;
	 * pendingBytes tracks their total size.
	 */
	LinkedNodeList queue = new LinkedNodeList();
	int pendingBytes = 0;
	/**
	 * Staging area for one frame. The flushes reuse it from position 0, so its 5000-byte array
	 * bounds how much one frame can hold.
	 */
	PacketBuffer3 outputBuffer = new PacketBuffer3(5000);
	CipherBuffer scratchBuffer = new CipherBuffer(40000);
	ColorSlot activeBuffer = null;
	int messageLength = 0;
	boolean flushing = true;
	int readPos = 0;
	int writePos = 0;
	int lastEnd = 0;

	PacketWriter() {
	}

	/**
	 * Drops every queued message without sending it and zeroes pendingBytes, so the flushes see
	 * nothing to do.
	 */
	final void clearBuffers(byte check) {
		try {
			LinkedNodeList.clear(this.queue);
			this.pendingBytes = 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.av()");
		}
	}

	final void resetQueue() {
		LinkedNodeList.clear(this.queue);
		this.pendingBytes = 0;
	}

	// Drains queued buffers into the output buffer until the next one no longer fits, then writes it out.
	public static void flushQueue(PacketWriter buffer) throws IOException {
		// Nothing is sent without a stream or with no pending bytes. Each call writes at most one
		// frame. Messages that did not fit stay queued, with pendingBytes still counting them, and
		// go out on a later call.
		if (buffer.stream != null && buffer.pendingBytes * -630103807 > 0) {
			buffer.outputBuffer.position = 0;

			while (true) {
				PooledBuffer pooled = (PooledBuffer)buffer.queue.head();
				if (pooled == null || pooled.index * -1550750307 > buffer.outputBuffer.buffer.length - buffer.outputBuffer.position * 2108391709) {
					buffer.stream.writeFrame(buffer.outputBuffer.buffer, 0, buffer.outputBuffer.position * 2108391709, -23254104);
					buffer.writePos = 0;
					break;
				}

				PacketBuffer3.putBytes(buffer.outputBuffer, pooled.buffer.buffer, 0, pooled.index * -1550750307, -1187258379);
				buffer.pendingBytes -= pooled.index * 1226371229;
				// A copied message is unlinked before its buffer is released and the wrapper
				// recycled, so the next loop pass sees the following message at the head.
				pooled.unlink();
				pooled.buffer.releaseChecked((byte)-8);
				PooledBuffer.recycle(pooled, (short) 148);
			}
		}

	}

	/**
	 * Same drain as flushQueue, but with a stream attached any check other than the expected value
	 * raises IllegalStateException, which the catch wraps through ErrorWrapper. An IOException
	 * from writeFrame is not a RuntimeException and reaches the caller unwrapped.
	 */
	final void flushOutput(int check) throws IOException {
		try {
			if (this.stream != null) {
				if (check != -489061727) {
					throw new IllegalStateException();
				}

				if (this.pendingBytes * -630103807 > 0) {
					if (check != -489061727) {
						return;
					}

					this.outputBuffer.position = 0;

					while (true) {
						PooledBuffer pooled = (PooledBuffer)this.queue.head();
						if (pooled == null || pooled.index * -1550750307 > this.outputBuffer.buffer.length - this.outputBuffer.position * 2108391709) {
							this.stream.writeFrame(this.outputBuffer.buffer, 0, this.outputBuffer.position * 2108391709, 236947338);
							this.writePos = 0;
							break;
						}

						PacketBuffer3.putBytes(this.outputBuffer, pooled.buffer.buffer, 0, pooled.index * -1550750307, -1187258379);
						this.pendingBytes -= pooled.index * 1226371229;
						pooled.unlink();
						pooled.buffer.releaseChecked((byte)-44);
						PooledBuffer.recycle(pooled, (short) 148);
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.at()");
		}
	}

	final void flushPending() throws IOException {
		if (this.stream != null && this.pendingBytes * -630103807 > 0) {
			this.outputBuffer.position = 0;

			while (true) {
				PooledBuffer pooled = (PooledBuffer)this.queue.head();
				if (pooled == null || pooled.index * -1550750307 > this.outputBuffer.buffer.length - this.outputBuffer.position * 2108391709) {
					this.stream.writeFrame(this.outputBuffer.buffer, 0, this.outputBuffer.position * 2108391709, 1991527531);
					this.writePos = 0;
					break;
				}

				PacketBuffer3.putBytes(this.outputBuffer, pooled.buffer.buffer, 0, pooled.index * -1550750307, -1187258379);
				this.pendingBytes -= pooled.index * 1226371229;
				pooled.unlink();
				pooled.buffer.releaseChecked((byte)35);
				PooledBuffer.recycle(pooled, (short) 148);
			}
		}

	}

	public static void closeStream(Stopwatch stopwatch) {
		if (stopwatch == null) {
			stopwatch.resetFlagsAlt();
		} else {
			Stopwatch.finishFrame(stopwatch, (byte)78);
		}

	}

	/**
	 * Appends at the back with the same steps as enqueue; a RuntimeException in them is rethrown
	 * wrapped through ErrorWrapper.
	 */
	public static void queueMessage(PacketWriter buffer, PooledBuffer pooled, int check) {
		if (buffer == null) {
			buffer.enqueueTimed(pooled, check);
		}

		try {
			buffer.queue.addLast(pooled);
			pooled.index = pooled.buffer.position * -2068854399;
			pooled.buffer.position = 0;
			buffer.pendingBytes += pooled.index * 1226371229;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.ag()");
		}
	}

	public static void enqueue(PacketWriter buffer, PooledBuffer pooled) {
		buffer.queue.addLast(pooled);
		pooled.index = pooled.buffer.position * -2068854399;
		pooled.buffer.position = 0;
		buffer.pendingBytes += pooled.index * 1226371229;
	}

	public final void enqueueMessage(PooledBuffer pooled) {
		this.queue.addLast(pooled);
		pooled.index = pooled.buffer.position * -2068854399;
		pooled.buffer.position = 0;
		this.pendingBytes += pooled.index * 1226371229;
	}

	/**
	 * Puts the buffer at the front, so it goes out before anything already queued. The pending
	 * count grows by this message's length; lastEnd is set to baseOffset plus that length.
	 */
	public final void enqueueTimed(PooledBuffer pooled, int check) {
		try {
			this.queue.addFirst(pooled);
			pooled.index = pooled.buffer.position * -2068854399;
			pooled.buffer.position = 0;
			this.lastEnd = this.baseOffset + pooled.index * 1226371229;
			this.pendingBytes += pooled.index * 1226371229;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.ag()");
		}
	}

	/**
	 * Calls setTimeout on the old connection before dropping it; later flushes then skip sending
	 * until setStream installs a new one. disconnect, dropConnection and disconnectSilently do the
	 * same.
	 */
	public static void closeConnection(PacketWriter buffer) {
		Connection connection = buffer.stream;
		if (connection != null) {
			connection.setTimeout(-1883200549);
			buffer.stream = null;
		}

	}

	void disconnect() {
		Connection connection = this.stream;
		if (connection != null) {
			connection.setTimeout(-1883200549);
			this.stream = null;
		}

	}

	void dropConnection() {
		Connection connection = this.stream;
		if (connection != null) {
			connection.setTimeout(-1883200549);
			this.stream = null;
		}

	}

	/**
	 * With a stream attached, a check of 16 or less throws a wrapped IllegalStateException and the
	 * stream stays attached. With no stream, the check is ignored.
	 */
	void disconnectChecked(byte check) {
		try {
			Connection connection = this.stream;
			if (connection != null) {
				if (check <= 16) {
					throw new IllegalStateException();
				}

				connection.setTimeout(-1883200549);
				this.stream = null;
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.an()");
		}
	}

	void disconnectSilently() {
		Connection connection = this.stream;
		if (connection != null) {
			connection.setTimeout(-1883200549);
			this.stream = null;
		}

	}

	public static void clearStream(PacketWriter buffer, int check) {
		if (buffer == null) {
			buffer.nullStream(check);
			return;
		}

		try {
			buffer.stream = null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.ae()");
		}
	}

	/**
	 * Clears the reference without calling setTimeout on the connection, unlike the disconnect
	 * methods.
	 */
	void nullStream(int check) {
		try {
			this.stream = null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.ae()");
		}
	}

	void clearStreamRef() {
		this.stream = null;
	}

	public static Connection getStreamStatic(PacketWriter buffer, int check) {
		if (buffer == null) {
			return buffer.getStreamChecked(check);
		} else {
			try {
				return buffer.stream;
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "dl.aj()");
			}
		}
	}

	Connection peekStream() {
		return this.stream;
	}

	Connection fetchStream() {
		return this.stream;
	}

	Connection getStreamChecked(int check) {
		try {
			return this.stream;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.aj()");
		}
	}

	Connection streamHandle() {
		return this.stream;
	}

	Connection currentStream() {
		return this.stream;
	}

	/**
	 * Replaces the stream without touching the previous connection.
	 */
	void setStream(Connection stream) {
		this.stream = stream;
	}

	void setStreamChecked(Connection stream, int check) {
		try {
			this.stream = stream;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.ak()");
		}
	}

	void setStreamRaw(Connection stream) {
		this.stream = stream;
	}

	void setStreamDirect(Connection stream) {
		this.stream = stream;
	}

	/**
	 * Routes the actor from the first entry of its path arrays to the target tile. Both start and
	 * target must lie at least size tiles inside every edge of the current plane's collision map;
	 * otherwise nothing happens. A check of 21 never reaches the path search, because it returns
	 * or throws a wrapped IllegalStateException first.
	 */
	static final void paintRegion(TileGrid grid, Actor actor, int targetX, int targetY, MoveType moveType, byte check) {
		try {
			int startX = actor.pathX[0];
			int startY = actor.pathY[0];
			int size = actor.size * -919874483;
			CollisionMap2 collisionMap = grid.collisionMaps[grid.plane * 2115028565];
			if (startX >= size && startX < collisionMap.getWidthChecked(-920691729) - size && startY >= size) {
				if (check == 21) {
					return;
				}

				if (startY >= collisionMap.getHeightChecked(-1618689043) - size) {
					if (check == 21) {
						throw new IllegalStateException();
					}
				} else if (targetX >= size) {
					if (check == 21) {
						throw new IllegalStateException();
					}

					if (targetX < collisionMap.getWidthChecked(-1368622563) - size) {
						if (check == 21) {
							throw new IllegalStateException();
						}

						if (targetY >= size) {
							if (check == 21) {
								throw new IllegalStateException();
							}

							if (targetY < collisionMap.getHeightChecked(-1955481609) - size) {
								PathFinder pathFinder = client.pathFinder;
								client.routeTarget.minX = targetX * 565889611;
								client.routeTarget.maxY = targetY * 1677895175;
								client.routeTarget.minY = -2055351055;
								client.routeTarget.maxX = -2323205;
								// The returned count governs how many entries of client.routeXs
								// and routeYs are read afterwards; below 1, nothing is queued.
								int stepCount = pathFinder.findPath(startX, startY, size, client.routeTarget, collisionMap, true, client.routeXs, client.routeYs, -1552550640);
								if (stepCount < 1) {
									if (check == 21) {
										throw new IllegalStateException();
									}

									return;
								}

								// Steps 0 through stepCount - 2 are pushed, so the final route
								// entry is left out: a count of 4 queues entries 0, 1 and 2.
								for (int step = 0; step < stepCount - 1; ++step) {
									if (check == 21) {
										return;
									}

									MovementQueue.pushStep(actor, client.routeXs[step], client.routeYs[step], moveType, -645794364);
								}

								return;
							}

							if (check == 21) {
								throw new IllegalStateException();
							}
						}
					}
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dl.lg()");
		}
	}
}
