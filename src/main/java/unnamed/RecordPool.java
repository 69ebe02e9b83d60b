/*
 * Keeps a stack of reusable four-float quaternions (x, y, z vector part, w scalar) together with
 * the rotation arithmetic on them. Callers take an instance from acquire or an obtain variant,
 * which reuse the most recently released slot or allocate when the stack is empty, and hand it
 * back through a recycle or release method. The static pool array and poolCount are shared by all
 * threads, and each push and pop runs inside a block synchronized on that array. Rotations are
 * built from an axis and angle, chained with multiply, conjugated by negate and rescaled by the
 * normalize methods. Many methods rethrow any RuntimeException through ErrorWrapper.wrap with a
 * short tag.
 */
package unnamed;

public final class RecordPool {
	static Sprite[] spare;
	static final int INDEX_BASE = 18;
	static final int POOL_MAX = 60;

	static {
		new RecordPool();
	}

	/**
	 * Scaled stack counter shared by every acquire and release; acquires step it one way and
	 * releases the other, so it must only change under the pool lock.
	 */
	static int poolCount = 0;
	static final int POOL_CAPACITY = 1083506224;
	/**
	 * Backing stack of released instances; it also serves as the lock object for all pool
	 * operations.
	 */
	static final RecordPool pool[] = new RecordPool[POOL_CAPACITY * -1021415989];
	/**
	 * Vector part of the quaternion; identity is (0, 0, 0, 1), as set by setIdentity.
	 */
	float x;
	float y;
	float z;
	float w;

	/**
	 * Scans the ShapeKind array from SceneRenderer.fetchModes and returns the first entry whose
	 * scaled code equals key, or null when none matches or the array is empty.
	 */
	public static ShapeKind findByKey(int key, byte b) {
		try {
			ShapeKind[] kinds = SceneRenderer.fetchModes(1993951420);
			for (int index = 0; index < kinds.length; index++) {
				ShapeKind objecttype = kinds[index];
				if (objecttype.code * -1408231813 == key) {
					// A match with b equal to zero throws instead of returning, and the wrapper
					// below rethrows it tagged.
					if (b == 0)
						throw new IllegalStateException();
					return objecttype;
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.at()"));
		}
	}

	RecordPool() {
		setIdentity(this, -1845539078);
	}

	RecordPool(float a, float b, float c, float d) {
		set(a, b, c, d, (byte) 74);
	}

	RecordPool(RecordPool quaternion) {
		copyFrom(quaternion, 743318851);
	}

	/**
	 * Pops a pooled instance reset to identity, or allocates a fresh identity instance when the
	 * stack is empty, so callers always start from (0,0,0,1).
	 */
	public static RecordPool acquire() {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 == 0)
				return new RecordPool();
			// The counter is stepped before the slot is read, so the slot used is the one the last
			// release filled; the slot keeps its reference until a later release overwrites it.
			setIdentity(pool[(poolCount = poolCount - -1125927539) * -603351739], -1845539078);
			return pool[poolCount * -603351739];
		}
	}

	public static RecordPool acquireDefault() {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 == 0)
				return new RecordPool();
			setIdentity(pool[(poolCount = poolCount - -1125927539) * -603351739], -1845539078);
			return pool[poolCount * -603351739];
		}
	}

	/**
	 * Like acquire, but the reused or new instance is filled with the four given components
	 * instead of identity; the trailing byte passed to set has no effect on the result.
	 */
	static RecordPool obtainWithValues(float a, float b, float c, float d) {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 == 0)
				return new RecordPool(a, b, c, d);
			pool[(poolCount = poolCount - -1125927539) * -603351739].set(a, b, c, d, (byte) 30);
			return pool[poolCount * -603351739];
		}
	}

	static RecordPool obtainWithValuesAlt(float a, float b, float c, float d) {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 == 0)
				return new RecordPool(a, b, c, d);
			pool[(poolCount = poolCount - -1125927539) * -603351739].set(a, b, c, d, (byte) 28);
			return pool[poolCount * -603351739];
		}
	}

	static RecordPool obtainWithValuesB(float a, float b, float c, float d) {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 == 0)
				return new RecordPool(a, b, c, d);
			pool[(poolCount = poolCount - -1125927539) * -603351739].set(a, b, c, d, (byte) 88);
			return pool[poolCount * -603351739];
		}
	}

	static RecordPool obtainWithValuesC(float a, float b, float c, float d) {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 == 0)
				return new RecordPool(a, b, c, d);
			pool[(poolCount = poolCount - -1125927539) * -603351739].set(a, b, c, d, (byte) 125);
			return pool[poolCount * -603351739];
		}
	}

	static RecordPool obtainWithValuesD(float a, float b, float c, float d) {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (-603351739 * poolCount == 0)
				return new RecordPool(a, b, c, d);
			pool[(poolCount = poolCount - -1125927539) * -603351739].set(a, b, c, d, (byte) 88);
			return pool[poolCount * -603351739];
		}
	}

	/**
	 * Despite the name, the result is the conjugate of o: it is copied first and then negate flips
	 * x, y and z, which for a unit quaternion gives the inverse rotation.
	 */
	final static RecordPool obtainCopy(RecordPool o) {
		RecordPool[] stack = pool;
		RecordPool result;
		synchronized (stack) {
			if (-603351739 * poolCount == 0)
				result = new RecordPool(o);
			else {
				pool[(poolCount = poolCount - -1125927539) * -603351739].copyFrom(o, 743318851);
				result = pool[poolCount * -603351739];
			}
		}
		// Runs outside the lock because result is no longer reachable from the stack by then.
		negate(result, (byte) -30);
		return result;
	}

	final static RecordPool obtainCopyAlt(RecordPool o) {
		RecordPool[] stack = pool;
		RecordPool result;
		synchronized (stack) {
			if (poolCount * -603351739 == 0)
				result = new RecordPool(o);
			else {
				pool[(poolCount = poolCount - -1125927539) * -603351739].copyFrom(o, 743318851);
				result = pool[poolCount * -603351739];
			}
		}
		negate(result, (byte) -41);
		return result;
	}

	/**
	 * Pushes the instance back; when the counter has reached the capacity limit the instance is
	 * simply not stored. Releasing the same object twice stores it in two slots, so two later
	 * acquires would share it.
	 */
	public static void recycleStatic(RecordPool quaternion, byte b) {
		if (quaternion == null) {
			quaternion.recycle(b);
			return;
		}
		try {
			RecordPool[] stack = pool;
			synchronized (stack) {
				// A push is only made when b is below 4; callers pass negative values, and a value
				// of 4 or more throws IllegalStateException, which is then wrapped.
				if (poolCount * -603351739 < POOL_CAPACITY * -1021415989)
					if (b < 4)
						pool[(poolCount = poolCount - 1125927539) * -603351739 - 1] = quaternion;
					else
						throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.an()"));
		}
	}

	/**
	 * Same push without the b check or the wrapper.
	 */
	public static void recycleSafe(RecordPool instance) {
		if (instance == null) {
			instance.normalizeNow();
			return;
		}
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 < POOL_CAPACITY * -1021415989)
				pool[(poolCount = poolCount - 1125927539) * -603351739 - 1] = instance;
		}
	}

	public static void releaseChecked(RecordPool instance) {
		if (instance == null)
			instance.describeAlt();
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 < POOL_CAPACITY * -1021415989)
				pool[(poolCount = poolCount - 1125927539) * -603351739 - 1] = instance;
		}
	}

	/**
	 * Same push, pushing this.
	 */
	public void recycle(byte b) {
		// Same push as recycleStatic, storing this; the b rule is identical.
		try {
			RecordPool[] stack = pool;
			synchronized (stack) {
				if (poolCount * -603351739 < POOL_CAPACITY * -1021415989)
					if (b < 4)
						pool[(poolCount = poolCount - 1125927539) * -603351739 - 1] = this;
					else
						throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.an()"));
		}
	}

	public void recycleSelf() {
		RecordPool[] stack = pool;
		synchronized (stack) {
			if (poolCount * -603351739 < POOL_CAPACITY * -1021415989)
				pool[(poolCount = poolCount - 1125927539) * -603351739 - 1] = this;
		}
	}

	/**
	 * Plain assignment of all four components; flag is ignored.
	 */
	void set(float a, float b, float c, float d, byte flag) {
		try {
			x = a;
			y = b;
			z = c;
			w = d;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.ae()"));
		}
	}

	void setComponents(float a, float b, float c, float d) {
		x = a;
		y = b;
		z = c;
		w = d;
	}

	void copyFrom(RecordPool quaternion, int i) {
		try {
			x = quaternion.x;
			y = quaternion.y;
			z = quaternion.z;
			w = quaternion.w;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.aj()"));
		}
	}

	void assignFrom(RecordPool quaternion) {
		x = quaternion.x;
		y = quaternion.y;
		z = quaternion.z;
		w = quaternion.w;
	}

	public static void setRotation(RecordPool instance, Vector3 angleAxis, float angle) {
		if (instance == null)
			instance.setComponents(angle, angle, angle, angle);
		instance.setAxisAngle(angleAxis.x, angleAxis.y, angleAxis.z, angle, 1385357604);
	}

	void setAxisFromPacket(Vector3 angleAxis, float angle, short hint) {
		try {
			setAxisAngle(angleAxis.x, angleAxis.y, angleAxis.z, angle, 1360836152);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.ak()"));
		}
	}

	void setRotationFrom(Vector3 angleAxis, float angle) {
		setAxisAngle(angleAxis.x, angleAxis.y, angleAxis.z, angle, 2118292660);
	}

	void setRotationAlt(Vector3 angleAxis, float angle) {
		setAxisAngle(angleAxis.x, angleAxis.y, angleAxis.z, angle, 1588950271);
	}

	/**
	 * Builds the rotation of angle w radians about axis (x, y, z): the vector part is the axis
	 * scaled by sin(w/2) and the scalar is cos(w/2). The result is unit length only if the axis
	 * is, and i is ignored.
	 */
	public void setAxisAngle(float x, float y, float z, float w, int i) {
		// Example: axis (0,1,0) with w = π gives half = π/2, so the result is about (0, 1, 0, 0),
		// a half turn about Y.
		var half = w * 0.5f;
		try {
			float sinHalf = (float) Math.sin(half);
			float cosHalf = (float) Math.cos(half);
			this.x = x * sinHalf;
			this.y = y * sinHalf;
			this.z = z * sinHalf;
			this.w = cosHalf;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.aw()"));
		}
	}

	/**
	 * Sets this to the rotation of y about the Y axis, then composes rotations of x about X and z
	 * about Z using a temporary from ClanSettingsRecord.obtain, which is released at the end.
	 */
	public void setEulerXYZ(float y, float x, float z, int i) {
		try {
			setAxisAngle(0.0F, 1.0F, 0.0F, y, 1709440975);
			RecordPool quaternion = ClanSettingsRecord.obtain(-2143684328);
			quaternion.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1493123348);
			// multiply stores temp * this, so after both steps this holds Z * X * Y.
			this.multiply(this, quaternion, (byte) 127);
			quaternion.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1841520065);
			this.multiply(this, quaternion, (byte) 81);
			// The temporary is handed back only on the normal path; an exception above skips this
			// release.
			recycleStatic(quaternion, (byte) -70);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.ap()"));
		}
	}

	public void setEulerYXZ(float y, float x, float z) {
		setAxisAngle(0.0F, 1.0F, 0.0F, y, 1349038361);
		var quaternion = ClanSettingsRecord.obtain(40969422);
		quaternion.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1740770417);
		this.multiply(this, quaternion, (byte) 83);
		quaternion.setAxisAngle(0.0F, 0.0F, 1.0F, z, 2073732459);
		this.multiply(this, quaternion, (byte) 24);
		recycleStatic(quaternion, (byte) -113);
	}

	public void setEulerZXY(float y, float x, float z) {
		setAxisAngle(0.0F, 1.0F, 0.0F, y, 1955931207);
		var quaternion = ClanSettingsRecord.obtain(585764813);
		quaternion.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1442692381);
		this.multiply(this, quaternion, (byte) 113);
		quaternion.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1825826532);
		this.multiply(this, quaternion, (byte) 73);
		recycleStatic(quaternion, (byte) -117);
	}

	public void setEulerZYX(float y, float x, float z) {
		setAxisAngle(0.0F, 1.0F, 0.0F, y, 1555356696);
		var quaternion = ClanSettingsRecord.obtain(1255606659);
		quaternion.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1701396423);
		this.multiply(this, quaternion, (byte) 11);
		quaternion.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1550913743);
		this.multiply(this, quaternion, (byte) 32);
		recycleStatic(quaternion, (byte) -65);
	}

	/**
	 * Whatever the parameter names, the first angle rotates about Y, the second about X and the
	 * third about Z, composed as in setEulerXYZ.
	 */
	public void setEulerXZY(float x, float z, float y) {
		setAxisAngle(0.0F, 1.0F, 0.0F, x, 1518169296);
		var quaternion = ClanSettingsRecord.obtain(395315046);
		quaternion.setAxisAngle(1.0F, 0.0F, 0.0F, z, 1567383430);
		this.multiply(this, quaternion, (byte) 26);
		quaternion.setAxisAngle(0.0F, 0.0F, 1.0F, y, 1570827872);
		this.multiply(this, quaternion, (byte) 40);
		recycleStatic(quaternion, (byte) -102);
	}

	/**
	 * Builds a rotation taking from towards to: the axis is the vector returned by
	 * Windows1252Codec.copyAndApply, normalized, and the angle is acos of the dot product; the
	 * axis vector is released afterwards.
	 */
	public void setRotationBetween(Vector3 from, Vector3 to, int i) {
		try {
			Vector3 axis = Windows1252Codec.copyAndApply(from, to, (byte) 1);
			// Math.acos yields NaN when the dot is outside [-1, 1], so from and to need to be unit
			// length.
			float angle = (float) Math.acos(from.dot(to, -1450681416));
			axis.normalize((short) 3141);
			setAxisFromPacket(axis, angle, (short) 1024);
			axis.release(-804947546);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.ay()"));
		}
	}

	public void setRotationBetweenA(Vector3 from, Vector3 to) {
		var origin = Windows1252Codec.copyAndApply(from, to, (byte) 1);
		float angle = (float) Math.acos(from.dot(to, 1686697518));
		origin.normalize((short) 3141);
		setAxisFromPacket(origin, angle, (short) 1024);
		origin.release(-804947546);
	}

	public void setRotationBetweenB(Vector3 from, Vector3 to) {
		var origin = Windows1252Codec.copyAndApply(from, to, (byte) 1);
		float angle = (float) Math.acos(from.dot(to, 518901977));
		origin.normalize((short) 3141);
		setAxisFromPacket(origin, angle, (short) 1024);
		origin.release(-804947546);
	}

	public void setRotationBetweenC(Vector3 from, Vector3 to) {
		var origin = Windows1252Codec.copyAndApply(from, to, (byte) 1);
		float angle = (float) Math.acos(from.dot(to, 887544949));
		origin.normalize((short) 3141);
		setAxisFromPacket(origin, angle, (short) 1024);
		origin.release(-804947546);
	}

	/**
	 * Writes identity (0,0,0,1) into the given instance; this is the state every reused instance
	 * from acquire starts in.
	 */
	public static void setIdentity(RecordPool quaternion, int i) {
		if (quaternion == null)
			quaternion.resetXY(i);
		try {
			quaternion.x = quaternion.y = quaternion.z = 0.0F;
			quaternion.w = 1.0F;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.au()"));
		}
	}

	/**
	 * Non-static no-arg form.
	 */
	final void resetIdentity() {
		x = y = z = 0.0F;
		w = 1.0F;
	}

	final void resetXY(int i) {
		try {
			x = 0.0F;
			y = 1.0F;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.au()"));
		}
	}

	/**
	 * Conjugates in place by negating x, y and z and leaving w; for a unit quaternion this
	 * reverses the rotation.
	 */
	public static void negate(RecordPool quaternion, byte b) {
		if (quaternion == null)
			quaternion.rotateNinety(b);
		try {
			quaternion.x = -quaternion.x;
			quaternion.y = -quaternion.y;
			quaternion.z = -quaternion.z;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.az()"));
		}
	}

	public static void negateStatic(RecordPool quaternion) {
		quaternion.x = -quaternion.x;
		quaternion.y = -quaternion.y;
		quaternion.z = -quaternion.z;
	}

	final void rotateNinety(byte b) {
		try {
			w = -x;
			x = -y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.az()"));
		}
	}

	/**
	 * Scales all four components by one over the length so the dot with itself becomes 1. Example:
	 * (0,0,0,2) has dot 4, factor 0.5, result (0,0,0,1).
	 */
	public static void normalizeStatic(RecordPool quaternion) {
		if (quaternion == null)
			quaternion.toString();
		// A zero quaternion gives an infinite factor, and 0 times infinity turns every component
		// into NaN.
		float inverseLength = 1.0F / (float) Math.sqrt(dot(quaternion, quaternion, 858733824));
		quaternion.x *= inverseLength;
		quaternion.y *= inverseLength;
		quaternion.z *= inverseLength;
		quaternion.w *= inverseLength;
	}

	public final void normalizeInPlace(byte b) {
		try {
			float inverseLength = 1.0F / (float) Math.sqrt(dot(this, this, 1153725407));
			x *= inverseLength;
			y *= inverseLength;
			z *= inverseLength;
			w *= inverseLength;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.ad()"));
		}
	}

	public final void normalizeNow() {
		float inverseLength = 1.0F / (float) Math.sqrt(dot(this, this, 306869276));
		x *= inverseLength;
		y *= inverseLength;
		z *= inverseLength;
		w *= inverseLength;
	}

	/**
	 * Four-component dot product; for two unit quaternions it is the cosine of half the angle
	 * between the rotations.
	 */
	public static float dot(RecordPool a, RecordPool b, int i) {
		if (a == null)
			return a.dotWith(a, i);
		try {
			return a.w * b.w + (b.z * a.z + (a.y * b.y + b.x * a.x));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.ai()"));
		}
	}

	final float dotWith(RecordPool b, int dummy) {
		try {
			return x * b.x + (b.y * w + (w * b.y + b.x * z));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.ai()"));
		}
	}

	final float dotPlain(RecordPool b) {
		return w * b.w + (b.z * z + (y * b.y + b.x * x));
	}

	final float dotPlainB(RecordPool b) {
		return w * b.w + (b.z * z + (y * b.y + b.x * x));
	}

	final float dotPlainC(RecordPool b) {
		return w * b.w + (b.z * z + (y * b.y + b.x * x));
	}

	final float dotPlainD(RecordPool b) {
		return w * b.w + (b.z * z + (y * b.y + b.x * x));
	}

	final float dotPlainE(RecordPool b) {
		return w * b.w + (b.z * z + (y * b.y + b.x * x));
	}

	/**
	 * Replaces a with the Hamilton product b * a, so multiply(this, q) applies q after the
	 * rotation already in this.
	 */
	public static void multiply(RecordPool a, RecordPool b, byte flag) {
		if (a == null)
			a.multiplyInto(a, flag);
		try {
			// All inputs are copied into locals before anything is written, so a and b may be the
			// same object.
			float w1 = b.w, x1 = a.x, x2 = b.x, w2 = a.w, z1 = a.z;
			float y2 = b.y, z2 = b.z;
			float y1 = a.y;
			// Example: with a at identity, every term collapses to b's components, so a becomes a
			// copy of b.
			float x = w1 * x1 + x2 * w2 + z1 * y2 - z2 * y1;
			float y = y2 * w2 + (w1 * y1 - z1 * x2) + x1 * z2;
			float z = z1 * w1 + x2 * y1 - x1 * y2 + z2 * w2;
			float w = w1 * w2 - x2 * x1 - y2 * y1 - z1 * z2;
			a.set(x, y, z, w, (byte) 116);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.as()"));
		}
	}

	public final void multiplyInto(RecordPool b, byte flag) {
		try {
			float w1 = b.w, x1 = x, x2 = b.x, w2 = w, z1 = z, y2 = b.y, z2 = b.z;
			float y1 = y;
			float outX = y2 * x1 + x2 * w2 + z1 * z2 - y2 * y1;
			float outY = z2 * z1 + (x2 * z1 - y1 * w1) + y1 * w1;
			float outZ = x2 * x1 + z2 * w2 - y1 * y2 + w1 * x1;
			float outW = y2 * x1 - x1 * y2 - w1 * w2 - z1 * y2;
			set(outX, outY, outZ, outW, (byte) 116);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.as()"));
		}
	}

	/**
	 * Same product as multiply with this as the left argument: this becomes b * this.
	 */
	public final void multiplyFast(RecordPool b) {
		float w1 = b.w, x1 = x, x2 = b.x, w2 = w, z1 = z, y2 = b.y, z2 = b.z;
		float y1 = y;
		float outX = w1 * x1 + x2 * w2 + z1 * y2 - z2 * y1;
		float outY = y2 * w2 + (w1 * y1 - z1 * x2) + x1 * z2;
		float outZ = z1 * w1 + x2 * y1 - x1 * y2 + z2 * w2;
		float outW = w1 * w2 - x2 * x1 - y2 * y1 - z1 * z2;
		set(outX, outY, outZ, outW, (byte) 26);
	}

	@Override public boolean equals(Object anObject) {
		try {
			if (anObject instanceof RecordPool) {
				RecordPool quaternion = (RecordPool) anObject;
				// Exact float comparison: 0.0 and -0.0 compare equal, while a NaN component makes
				// the instance unequal even to itself.
				return x == quaternion.x && y == quaternion.y
						&& quaternion.z == z && quaternion.w == w;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.equals()"));
		}
	}

	/**
	 * Alt name for the same x/y/z/w equality.
	 */
	public boolean isEqualTo(Object anObject) {
		if (anObject instanceof RecordPool) {
			RecordPool quaternion = (RecordPool) anObject;
			return x == quaternion.x && y == quaternion.y
					&& quaternion.z == z && quaternion.w == w;
		}
		return false;
	}

	public boolean sameAs(Object anObject) {
		if (anObject instanceof RecordPool) {
			RecordPool quaternion = (RecordPool) anObject;
			return x == quaternion.x && y == quaternion.y
					&& quaternion.z == z && quaternion.w == w;
		}
		return false;
	}

	public boolean matches(Object anObject) {
		if (anObject instanceof RecordPool) {
			RecordPool quaternion = (RecordPool) anObject;
			return x == quaternion.x && y == quaternion.y
					&& quaternion.z == z && quaternion.w == w;
		}
		return false;
	}

	public int hash() {
		float hash = x + 31.0F;
		hash = (y + hash * 31.0F) * 31.0F + z;
		return (int) (w + hash * 31.0F);
	}

	/**
	 * Folds the components with factor 31 in float arithmetic and truncates to int; values beyond
	 * the int range saturate. Example: identity gives 31, then 29791, then 923521 + 1 = 923522.
	 */
	@Override public int hashCode() {
		try {
			float hash = x + 31.0F;
			hash = (y + hash * 31.0F) * 31.0F + z;
			return (int) (w + hash * 31.0F);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.hashCode()"));
		}
	}

	public static String describeStatic(RecordPool quaternion) {
		if (quaternion == null)
			quaternion.describeAlt();
		return quaternion.x + "," + quaternion.y + "," + quaternion.z + "," +
				quaternion.w;
	}

	public String describe() {
		return "" + x + "," + y + "," + z + "," + w;
	}

	public String describeAlt() {
		return "" + x + "," + y + "," + z + "," + w;
	}

	/**
	 * Comma-separated components with no spaces, e.g. identity prints 0.0,0.0,0.0,1.0.
	 */
	@Override public String toString() {
		try {
			return "" + x + "," + y + "," + z + "," + w;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.toString()"));
		}
	}

	/**
	 * Checks a TypedArray against an expected FieldType and, if asked, its writable flag, throwing
	 * RuntimeException on a mismatch; any exception leaves wrapped by ErrorWrapper.wrap.
	 */
	static void validate(TypedArray array, FieldType fieldType, boolean requireWritable, int i) {
		try {
			// A null array is only rejected when i equals the expected constant; with any other i
			// the call returns quietly.
			if (array == null) {
				if (i != -928498657)
					return;
				throw new RuntimeException();
			}
			// With a non-null type or requireWritable set, an unexpected i throws
			// IllegalStateException before the actual check is made.
			if (fieldType != null) {
				if (i != -928498657)
					throw new IllegalStateException();
				if (fieldType != array.type)
					throw new RuntimeException();
			}
			if (requireWritable) {
				if (i != -928498657)
					throw new IllegalStateException();
				if (!array.writable)
					throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ra.am()"));
		}
	}

	public static RecordPool newIdentity() {
		return ClanSettingsRecord.obtain(-2143684328);
	}

	/**
	 * Despite the name, treats the arguments as an axis and an angle and builds that rotation, not
	 * raw components.
	 */
	public void setComponentsAlt(float x, float y, float z, float w) {
		setAxisAngle(x, y, z, w, 1709440975);
	}

	/**
	 * Zero-arg convenience to release current contents.
	 */
	public void recycleNow() {
		// Passes -70 so the b check in recycleStatic allows the push.
		recycleStatic(this, (byte) -70);
	}

	/**
	 * Forwards to setEulerXYZ, so x here is the Y-axis angle and y the X-axis angle.
	 */
	public void setEulerAlt(float x, float y, float z) {
		setEulerXYZ(x, y, z, -1574760321);
	}

	public void resetToIdentity() {
		setIdentity(this, -1845539078);
	}

	/**
	 * Composes b after the current rotation: this becomes b * this.
	 */
	public void multiplyBy(RecordPool b) {
		multiply(this, b, (byte) 127);
	}
}
