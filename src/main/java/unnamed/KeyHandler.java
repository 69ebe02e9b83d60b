/*
 * Routes keyboard input to one focused interface component at a time. The attach methods and
 * setTarget swap in a new target, first releasing the old one. They queue a script event through
 * ScriptEventDispatcher when the component's action handler goes from inactive to active. The
 * detach, clearLink and releaseTarget methods do the reverse. Key presses pass through the
 * ValueChecker methods: these record two modifier codes in shiftHeld and flagHeld, send other
 * codes to dispatchKeyAction for text editing on the target's DrawOptions, and clear the modifiers
 * on release. Typed characters go to acceptsChar and acceptsLetter, which insert them when the
 * target is editable and its bindings allow them.
 */
package unnamed;

public class KeyHandler implements ValueChecker{
	/** The synthesized sounds (archive 4), the samples of the music's instruments that the load step reads. */
	public static Archive activeOwner;
	static final int MAX_DEPTH = 29;
	static int pendingCount;
	/**
	 * The focused component, where null means nothing has focus. Only setTarget, the attach
	 * methods, detachFrom, detach, releaseTarget and clearLink write it. The key and character
	 * handlers read it fresh on each call.
	 */
	InterfaceComponent target = null;
	/**
	 * Set when the bindings allow a press of code 82 and cleared when code 82 is released. The
	 * editing switch in dispatchKeyAction and dispatchKeyCommand reads it, and for codes 48, 65,
	 * 66 and 67 nothing happens unless it is set.
	 */
	boolean shiftHeld = false;
	/**
	 * Set by an allowed press of code 81 and cleared on its release. It is passed as the boolean
	 * argument of every cursor and page movement call. For code 84 it also lets a line break be
	 * inserted under a non-zero line limit.
	 */
	boolean flagHeld = false;

	public InterfaceComponent getTarget() {
		return this.target;
	}

	/**
	 * The code argument is ignored, so the result is always the same as getTarget. The catch only
	 * tags any RuntimeException with a location string.
	 */
	public InterfaceComponent getTargetFor(int code) {
		try {
			return this.target;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ad()");
		}
	}

	public InterfaceComponent getCurrent() {
		return this.target;
	}

	public InterfaceComponent getActive() {
		return this.target;
	}

	public InterfaceComponent getSelected() {
		return this.target;
	}

	/**
	 * Focuses targetWidget in the same way as attach. However, a non-null widget with zone at or
	 * below zero raises IllegalStateException before focus changes. A null widget releases the
	 * current focus whatever zone holds.
	 */
	public void setTarget(InterfaceComponent targetWidget, byte zone) {
		try {
			if (targetWidget != null) {
				if (zone <= 0) {
					throw new IllegalStateException();
				}

				// Releasing before the assignment queues the old target's loss event while
				// this.target still points at it. Setting the same widget again skips the release,
				// so its handler is not switched off and back on.
				if (targetWidget != this.target) {
					if (zone <= 0) {
						throw new IllegalStateException();
					}

					this.releaseTarget(50402221);
					this.target = targetWidget;
				}

				ActionHandler handler = targetWidget.getActionHandler((byte) -6);
				if (handler != null) {
					if (zone <= 0) {
						return;
					}

					// The gain event is queued only on an inactive-to-active transition, and only
					// when cacheA is set, so a widget whose buffer is already active gets no
					// second event. The buffer is then marked active in every case, which lets a
					// later release detect it and queue the matching loss event.
					if (!handler.buffer.isActive((byte) 0)) {
						if (zone <= 0) {
							throw new IllegalStateException();
						}

						if (handler.cacheA != null) {
							if (zone <= 0) {
								throw new IllegalStateException();
							}

							ActionEvent gainEvent = new ActionEvent();
							gainEvent.setSource(targetWidget, (short) 5200);
							gainEvent.setArgs(handler.cacheA, -1602233747);
							ScriptEventDispatcher.getEventQueue(-750875820).enqueue(gainEvent);
						}
					}

					handler.buffer.setActive(true, 1485355144);
				}
			} else {
				this.releaseTarget(-1794958599);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ai()");
		}
	}

	/**
	 * Focuses targetWidget, or releases focus when given null. Example: with A focused, attach(B)
	 * releases A, which queues A's loss event if A's buffer was active. It then stores B and
	 * queues B's gain event if B's buffer was inactive and B's cacheA is non-null. attachQuiet,
	 * attachAlt and attachOther run exactly these steps.
	 */
	public void attach(InterfaceComponent targetWidget) {
		if (targetWidget != null) {
			if (targetWidget != this.target) {
				this.releaseTarget(-1066695441);
				this.target = targetWidget;
			}

			ActionHandler handler = targetWidget.getActionHandler((byte) -52);
			if (handler != null) {
				if (!handler.buffer.isActive((byte) 0) && handler.cacheA != null) {
					ActionEvent gainEvent = new ActionEvent();
					gainEvent.setSource(targetWidget, (short) 5200);
					gainEvent.setArgs(handler.cacheA, 1417557322);
					ScriptEventDispatcher.getEventQueue(2059602791).enqueue(gainEvent);
				}

				handler.buffer.setActive(true, 1485355144);
			}
		} else {
			this.releaseTarget(-713322751);
		}
	}

	public void attachQuiet(InterfaceComponent targetWidget) {
		if (targetWidget != null) {
			if (targetWidget != this.target) {
				this.releaseTarget(-1779283327);
				this.target = targetWidget;
			}

			ActionHandler handler = targetWidget.getActionHandler((byte) -70);
			if (handler != null) {
				if (!handler.buffer.isActive((byte) 0) && handler.cacheA != null) {
					ActionEvent gainEvent = new ActionEvent();
					gainEvent.setSource(targetWidget, (short) 5200);
					gainEvent.setArgs(handler.cacheA, -570461514);
					ScriptEventDispatcher.getEventQueue(633573438).enqueue(gainEvent);
				}

				handler.buffer.setActive(true, 1485355144);
			}
		} else {
			this.releaseTarget(-864097256);
		}
	}

	public void attachAlt(InterfaceComponent targetWidget) {
		if (targetWidget != null) {
			if (targetWidget != this.target) {
				this.releaseTarget(-1595155456);
				this.target = targetWidget;
			}

			ActionHandler handler = targetWidget.getActionHandler((byte) -116);
			if (handler != null) {
				if (!handler.buffer.isActive((byte) 0) && handler.cacheA != null) {
					ActionEvent gainEvent = new ActionEvent();
					gainEvent.setSource(targetWidget, (short) 5200);
					gainEvent.setArgs(handler.cacheA, -1512565303);
					ScriptEventDispatcher.getEventQueue(664139697).enqueue(gainEvent);
				}

				handler.buffer.setActive(true, 1485355144);
			}
		} else {
			this.releaseTarget(165389611);
		}
	}

	public void attachOther(InterfaceComponent targetWidget) {
		if (targetWidget != null) {
			if (targetWidget != this.target) {
				this.releaseTarget(-1135836410);
				this.target = targetWidget;
			}

			ActionHandler handler = targetWidget.getActionHandler((byte) -76);
			if (handler != null) {
				if (!handler.buffer.isActive((byte) 0) && handler.cacheA != null) {
					ActionEvent gainEvent = new ActionEvent();
					gainEvent.setSource(targetWidget, (short) 5200);
					gainEvent.setArgs(handler.cacheA, -1036003504);
					ScriptEventDispatcher.getEventQueue(90948114).enqueue(gainEvent);
				}

				handler.buffer.setActive(true, 1485355144);
			}
		} else {
			this.releaseTarget(-1131228552);
		}
	}

	/**
	 * Static form of detach that acts on the given handler. The handler must be non-null, since
	 * its field is read at once.
	 */
	public static void detachFrom(KeyHandler handler) {
		InterfaceComponent currentTarget = handler.target;
		if (currentTarget == null) {
			return;
		}

		ActionHandler handler_ = currentTarget.getActionHandler((byte) -84);
		InterfaceComponent previousTarget = handler.target;
		handler.target = null;
		if (handler_ == null) {
			return;
		}

		if (handler_.buffer.isActive((byte) 0) && handler_.cacheA != null) {
			ActionEvent detachEvent = new ActionEvent();
			detachEvent.setSource(previousTarget, (short) 5200);
			detachEvent.setArgs(handler_.cacheA, 1393100010);
			ScriptEventDispatcher.getEventQueue(1372813709).enqueue(detachEvent);
		}

		handler_.buffer.setActive(false, 1485355144);
	}

	/**
	 * Drops focus. If the old target's handler buffer was active and cacheA is set, it queues a
	 * loss event naming the old target. The field is nulled before the handler check, so a
	 * component without an action handler still loses focus. The buffer is set inactive last, so
	 * the next attach sees an inactive buffer and queues a gain event.
	 */
	public void detach() {
		InterfaceComponent currentTarget = this.target;
		if (currentTarget == null) {
			return;
		}

		ActionHandler handler = currentTarget.getActionHandler((byte) -54);
		InterfaceComponent previousTarget = this.target;
		this.target = null;
		if (handler == null) {
			return;
		}

		if (handler.buffer.isActive((byte) 0) && handler.cacheA != null) {
			ActionEvent detachEvent = new ActionEvent();
			detachEvent.setSource(previousTarget, (short) 5200);
			detachEvent.setArgs(handler.cacheA, -1034971733);
			ScriptEventDispatcher.getEventQueue(-1147455880).enqueue(detachEvent);
		}

		handler.buffer.setActive(false, 1485355144);
	}

	/**
	 * Runs the same release steps as detach, and every focus change plus the editing codes 13 and
	 * 84 go through it. A mode equal to 1891519610 turns each early exit and each event path into
	 * an IllegalStateException. The calls in this class pass other values.
	 */
	public void releaseTarget(int mode) {
		try {
			InterfaceComponent currentTarget = this.target;
			if (currentTarget == null) {
				if (mode == 1891519610) {
					throw new IllegalStateException();
				}

				return;
			}

			ActionHandler handler = currentTarget.getActionHandler((byte) -68);
			// previousTarget is kept because the next line nulls this.target, yet the loss event
			// must still name the component that is losing focus.
			InterfaceComponent previousTarget = this.target;
			this.target = null;
			if (handler == null) {
				if (mode == 1891519610) {
					throw new IllegalStateException();
				}

				return;
			}

			if (handler.buffer.isActive((byte) 0)) {
				if (mode == 1891519610) {
					throw new IllegalStateException();
				}

				if (handler.cacheA != null) {
					if (mode == 1891519610) {
						throw new IllegalStateException();
					}

					ActionEvent detachEvent = new ActionEvent();
					detachEvent.setSource(previousTarget, (short) 5200);
					detachEvent.setArgs(handler.cacheA, -1276808227);
					ScriptEventDispatcher.getEventQueue(-793948568).enqueue(detachEvent);
				}
			}

			handler.buffer.setActive(false, 1485355144);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.as()");
		}
	}

	/**
	 * Performs the same steps as detach, with no mode guard.
	 */
	public void clearLink() {
		InterfaceComponent currentTarget = this.target;
		if (currentTarget == null) {
			return;
		}

		ActionHandler handler = currentTarget.getActionHandler((byte) -42);
		InterfaceComponent previousTarget = this.target;
		this.target = null;
		if (handler == null) {
			return;
		}

		if (handler.buffer.isActive((byte) 0) && handler.cacheA != null) {
			ActionEvent detachEvent = new ActionEvent();
			detachEvent.setSource(previousTarget, (short) 5200);
			detachEvent.setArgs(handler.cacheA, -2120017636);
			ScriptEventDispatcher.getEventQueue(-547255142).enqueue(detachEvent);
		}

		handler.buffer.setActive(false, 1485355144);
	}

	/**
	 * Key-press handler that returns false unless there is a target with bindings. An allowed code
	 * 81 or 82 only records a modifier. Any other allowed code goes to dispatchKeyAction, and if
	 * that consumes it, the target is flagged through ActionHandler.flagMatchingEntry. The result
	 * always comes from bindings.handleKey, which runs even when allowsKey rejected the code.
	 */
	@Override
	public boolean isAllowedCode(int code) {
		InterfaceComponent targetWidget = this.target;
		if (targetWidget == null) {
			return false;
		}

		KeyBindings bindings = targetWidget.getBindings((byte) 13);
		if (bindings == null) {
			return false;
		}

		if (bindings.allowsKey(code, -844246639)) {
			if (code != 81) {
				if (code == 82) {
					this.shiftHeld = true;
				} else if (this.dispatchKeyAction(code, (byte) 112)) {
					// Codes 13 and 84 can release focus inside dispatchKeyAction, so this.target
					// may already be null here. The local bindings were captured before dispatch,
					// so handleKey still reaches the original component's bindings.
					ActionHandler.flagMatchingEntry(this.target, (byte) 5);
				}
			} else {
				this.flagHeld = true;
			}
		}

		return bindings.handleKey(code, -1853511043);
	}

	/**
	 * Same key-press flow as isAllowedCode, with index used as the key code.
	 */
	@Override
	public boolean isValidIndex(int index) {
		InterfaceComponent targetWidget = this.target;
		if (targetWidget == null) {
			return false;
		}

		KeyBindings bindings = targetWidget.getBindings((byte) 13);
		if (bindings == null) {
			return false;
		}

		if (bindings.allowsKey(index, 1430334981)) {
			if (index != 81) {
				if (index == 82) {
					this.shiftHeld = true;
				} else if (this.dispatchKeyAction(index, (byte) 41)) {
					ActionHandler.flagMatchingEntry(this.target, (byte) 5);
				}
			} else {
				this.flagHeld = true;
			}
		}

		return bindings.handleKey(index, -391764245);
	}

	/**
	 * Same key-press flow as isAllowedCode, except that a mode equal to -1931673031 throws
	 * IllegalStateException. This happens on a missing target, on missing bindings, and after a
	 * consumed editing key.
	 */
	@Override
	public boolean matchesPair(int targetIndex, int mode) {
		try {
			InterfaceComponent targetWidget = this.target;
			if (targetWidget == null) {
				if (mode == -1931673031) {
					throw new IllegalStateException();
				}

				return false;
			}

			KeyBindings bindings = targetWidget.getBindings((byte) 13);
			if (bindings == null) {
				if (mode == -1931673031) {
					throw new IllegalStateException();
				}

				return false;
			}

			if (bindings.allowsKey(targetIndex, -379544307)) {
				if (targetIndex != 81) {
					if (targetIndex == 82) {
						this.shiftHeld = true;
					} else if (this.dispatchKeyAction(targetIndex, (byte) 36)) {
						if (mode == -1931673031) {
							throw new IllegalStateException();
						}

						ActionHandler.flagMatchingEntry(this.target, (byte) 5);
					}
				} else {
					this.flagHeld = true;
				}
			}

			return bindings.handleKey(targetIndex, 292724588);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.av()");
		}
	}

	/**
	 * Key-release handler: releasing code 81 clears flagHeld, and releasing code 82 clears
	 * shiftHeld. The result is false for every input.
	 */
	@Override
	public boolean isReadyState(int index) {
		if (index != 81) {
			if (index == 82) {
				this.shiftHeld = false;
			}
		} else {
			this.flagHeld = false;
		}

		return false;
	}

	/**
	 * Same as isReadyState, and magic is unused.
	 */
	@Override
	public boolean matchesByte(int index, byte magic) {
		try {
			if (index != 81) {
				if (index != 82) {
					return false;
				}

				this.shiftHeld = false;
			} else {
				this.flagHeld = false;
			}

			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.at()");
		}
	}

	/**
	 * Typed-character handler. The character is inserted only when all of these hold: there is a
	 * target, MapLoader.isPrintable accepts it, the target has DrawOptions that are editable, the
	 * target has bindings, and KeyBindings.allowsChar passes. A successful insertChar then flags
	 * the target. Example: with an editable target whose bindings allow 'a', acceptsChar('a', 0)
	 * inserts it, flags the target and returns bindings.handleChar('a'). A magic of 30 or more
	 * throws IllegalStateException at each guarded step.
	 */
	@Override
	public boolean acceptsChar(char c, byte magic) {
		try {
			if (this.target == null) {
				if (magic >= 30) {
					throw new IllegalStateException();
				}

				return false;
			} else if (!MapLoader.isPrintable(c, -580673349)) {
				if (magic >= 30) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				DrawOptions drawOptions = this.target.getDrawOptions(1996503341);
				if (drawOptions == null) {
					// A null DrawOptions returns false before the magic guard is consulted.
					return false;
				} else {
					if (magic >= 30) {
						throw new IllegalStateException();
					} else if (drawOptions.isEditable((byte) -26)) {
						KeyBindings bindings = this.target.getBindings((byte) 13);
						if (bindings == null) {
							if (magic >= 30) {
								throw new IllegalStateException();
							}

							return false;
						}

						if (KeyBindings.allowsChar(bindings, c, 931181298)) {
							if (magic >= 30) {
								throw new IllegalStateException();
							}

							if (drawOptions.insertChar(c, 1503787921)) {
								if (magic >= 30) {
									throw new IllegalStateException();
								}

								ActionHandler.flagMatchingEntry(this.target, (byte) 5);
							}
						}

						// handleChar runs whether or not the character was inserted, and its
						// answer becomes the result.
						return bindings.handleChar(c, -565327984);
					} else {
						return false;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ag()");
		}
	}

	/**
	 * Same character flow as acceptsChar but without the magic guards. Because && short-circuits,
	 * insertChar is attempted only when allowsChar passes.
	 */
	@Override
	public boolean acceptsLetter(char ch) {
		if (this.target == null) {
			return false;
		} else if (!MapLoader.isPrintable(ch, -580673349)) {
			return false;
		} else {
			DrawOptions drawOptions = this.target.getDrawOptions(1923751476);
			if (drawOptions == null) {
				return false;
			} else if (drawOptions.isEditable((byte) -16)) {
				KeyBindings bindings = this.target.getBindings((byte) 13);
				if (bindings == null) {
					return false;
				} else {
					if (KeyBindings.allowsChar(bindings, ch, 270578131) && drawOptions.insertChar(ch, 2111532322)) {
						ActionHandler.flagMatchingEntry(this.target, (byte) 5);
					}

					return bindings.handleChar(ch, -1577034588);
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * Static counterpart of dispatchKeyAction for the given handler, with no mode guard. It
	 * returns false when there is no target, no DrawOptions, or the text is not editable. It
	 * returns true for each listed code, even when a shiftHeld-only action does nothing, and false
	 * for any other code.
	 */
	public static boolean dispatchKeyCommand(KeyHandler handler, int keyCode) {
		InterfaceComponent targetWidget = handler.target;
		if (targetWidget == null) {
			return false;
		}

		DrawOptions drawOptions = targetWidget.getDrawOptions(1564454448);
		if (drawOptions == null) {
			return false;
		}

		if (!drawOptions.isEditable((byte) 58)) {
			return false;
		} else {
			// shiftHeld picks the modified variant of each editing action
			switch (keyCode) {
				case 13:
					// Code 13 ends editing by releasing focus, which queues the loss event when
					// the handler's buffer was active.
					handler.releaseTarget(-2125042762);
					return true;
				case 48:
					if (handler.shiftHeld) {
						drawOptions.selectAll(-1036744582);
					}

					return true;
				case 84:
					// Code 84: with a line limit of 0, character 10 (a line feed) is always
					// inserted. With a non-zero limit it is inserted only when flagHeld is set and
					// hasRoomForLine passes. Otherwise an event carrying the handler's cacheC is
					// queued and focus is released.
					if (DrawOptions.getLineLimit(drawOptions, (byte) -27) == 0) {
						drawOptions.insertChar(10, 1996316089);
					} else if (handler.flagHeld && DrawOptions.hasRoomForLine(drawOptions, -1570998537)) {
						drawOptions.insertChar(10, 2140532806);
					} else {
						// The event takes handler.target as its source before releaseTarget nulls
						// that field. Swapping the two steps would give the event a null source.
						ActionHandler handler_ = handler.target.getActionHandler((byte) -117);
						ActionEvent event = new ActionEvent();
						event.setSource(handler.target, (short) 5200);
						event.setArgs(handler_.cacheC, 176158512);
						ScriptEventDispatcher.getEventQueue(-1879228765).enqueue(event);
						handler.releaseTarget(131528035);
					}

					return true;
				case 85:
					if (handler.shiftHeld) {
						drawOptions.deleteWordBackward((byte) -40);
					} else {
						drawOptions.deleteBackward((byte) 86);
					}

					return true;
				case 65:
					if (handler.shiftHeld) {
						drawOptions.copySelection(CenterX.Texts.get(1580227493), (byte) 1);
					}

					return true;
				case 66:
					if (handler.shiftHeld) {
						drawOptions.pasteText(CenterX.Texts.get(1950613544), (byte) -11);
					}

					return true;
				case 67:
					if (handler.shiftHeld) {
						drawOptions.cutSelection(CenterX.Texts.get(-955590744), 1205453202);
					}

					return true;
				case 96:
					if (handler.shiftHeld) {
						drawOptions.moveWordLeft(handler.flagHeld, -900931832);
					} else {
						DrawOptions.moveLeft(drawOptions, handler.flagHeld, -1013167979);
					}

					return true;
				case 97:
					if (handler.shiftHeld) {
						drawOptions.moveWordRight(handler.flagHeld, -2119209724);
					} else {
						DrawOptions.moveRight(drawOptions, handler.flagHeld, -327983032);
					}

					return true;
				case 98:
					if (handler.shiftHeld) {
						drawOptions.scrollUp((byte) 54);
					} else {
						drawOptions.moveUp(handler.flagHeld, (byte) 37);
					}

					return true;
				case 99:
					if (handler.shiftHeld) {
						drawOptions.scrollDown(1889133451);
					} else {
						drawOptions.moveDown(handler.flagHeld, -680518357);
					}

					return true;
				case 101:
					if (handler.shiftHeld) {
						drawOptions.deleteWordForward(1642650165);
					} else {
						drawOptions.deleteForward(2089163193);
					}

					return true;
				case 102:
					if (handler.shiftHeld) {
						drawOptions.moveToTextStart(handler.flagHeld, 832672929);
					} else {
						drawOptions.moveToLineStart(handler.flagHeld, 1674472240);
					}

					return true;
				case 103:
					if (handler.shiftHeld) {
						drawOptions.moveToTextEnd(handler.flagHeld, -1509478464);
					} else {
						drawOptions.moveToLineEnd(handler.flagHeld, -927893648);
					}

					return true;
				case 104:
					if (handler.shiftHeld) {
						drawOptions.jumpUp(handler.flagHeld, (byte) -13);
					} else {
						DrawOptions.movePageUp(drawOptions, handler.flagHeld, (byte) -112);
					}

					return true;
				case 105:
					if (handler.shiftHeld) {
						drawOptions.jumpDown(handler.flagHeld, (byte) -80);
					} else {
						drawOptions.movePageDown(handler.flagHeld, 2014172463);
					}

					return true;
				default:
					return false;
			}
		}
	}

	/**
	 * Applies one editing key code to the target's text and reports whether the code was one of
	 * the editing codes. A mode at or below 1 throws IllegalStateException at the guarded steps,
	 * including right after a non-null DrawOptions is found. The callers in this class pass 112,
	 * 41 and 36.
	 */
	boolean dispatchKeyAction(int keyCode, byte mode) {
		try {
			InterfaceComponent targetWidget = this.target;
			if (targetWidget == null) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}

				return false;
			}

			DrawOptions drawOptions = targetWidget.getDrawOptions(2099296239);
			if (drawOptions == null) {
				return false;
			}

			if (mode <= 1) {
				throw new IllegalStateException();
			}

			if (!drawOptions.isEditable((byte) 50)) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}

				return false;
			}

			// shiftHeld picks the modified variant of each editing action
			switch (keyCode) {
				case 13:
					this.releaseTarget(2084631842);
					return true;
				case 48:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.selectAll(1492942189);
					}

					return true;
				case 84:
					// Same decision as code 84 in dispatchKeyCommand, written as nested checks. A
					// successful flagHeld insert returns at once. A failed hasRoomForLine falls
					// through to the event-and-release path.
					if (DrawOptions.getLineLimit(drawOptions, (byte) -58) != 0) {
						if (this.flagHeld) {
							if (mode <= 1) {
								throw new IllegalStateException();
							}

							if (DrawOptions.hasRoomForLine(drawOptions, -2024894629)) {
								if (mode <= 1) {
									throw new IllegalStateException();
								}

								drawOptions.insertChar(10, 2069043000);
								return true;
							}
						}

						ActionHandler handler = this.target.getActionHandler((byte) -21);
						ActionEvent event = new ActionEvent();
						event.setSource(this.target, (short) 5200);
						event.setArgs(handler.cacheC, 579641692);
						ScriptEventDispatcher.getEventQueue(-1757567313).enqueue(event);
						this.releaseTarget(1473443044);
					} else {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.insertChar(10, 1604076627);
					}

					return true;
				case 85:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.deleteWordBackward((byte) 36);
					} else {
						drawOptions.deleteBackward((byte) 60);
					}

					return true;
				case 65:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.copySelection(CenterX.Texts.get(-318851747), (byte) -45);
					}

					return true;
				case 66:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.pasteText(CenterX.Texts.get(802623332), (byte) -24);
					}

					return true;
				case 67:
					if (this.shiftHeld) {
						drawOptions.cutSelection(CenterX.Texts.get(821954852), 1205453202);
					}

					return true;
				case 96:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.moveWordLeft(this.flagHeld, -900931832);
					} else {
						DrawOptions.moveLeft(drawOptions, this.flagHeld, -1612551013);
					}

					return true;
				case 97:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.moveWordRight(this.flagHeld, -1145064746);
					} else {
						DrawOptions.moveRight(drawOptions, this.flagHeld, -327983032);
					}

					return true;
				case 98:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.scrollUp((byte) 127);
					} else {
						drawOptions.moveUp(this.flagHeld, (byte) 75);
					}

					return true;
				case 99:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.scrollDown(1108154501);
					} else {
						drawOptions.moveDown(this.flagHeld, -680518357);
					}

					return true;
				case 101:
					if (this.shiftHeld) {
						drawOptions.deleteWordForward(1492606201);
					} else {
						drawOptions.deleteForward(2101183389);
					}

					return true;
				case 102:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.moveToTextStart(this.flagHeld, 832672929);
					} else {
						drawOptions.moveToLineStart(this.flagHeld, 1674472240);
					}

					return true;
				case 103:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.moveToTextEnd(this.flagHeld, -1509478464);
					} else {
						drawOptions.moveToLineEnd(this.flagHeld, -1480375003);
					}

					return true;
				case 104:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.jumpUp(this.flagHeld, (byte) -20);
					} else {
						DrawOptions.movePageUp(drawOptions, this.flagHeld, (byte) -52);
					}

					return true;
				case 105:
					if (this.shiftHeld) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}

						drawOptions.jumpDown(this.flagHeld, (byte) -92);
					} else {
						drawOptions.movePageDown(this.flagHeld, 2014172463);
					}

					return true;
				default:
					return false;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kh.ac()");
		}
	}

	/**
	 * This and the four methods below ignore their arguments and always return false.
	 */
	@Override
	public boolean matchesFlag(boolean flag, int token) {
		return false;
	}

	@Override
	public boolean acceptsFlag(boolean flag) {
		return false;
	}

	@Override
	public boolean acceptsOption(boolean flag) {
		return false;
	}

	@Override
	public boolean acceptsSetting(boolean flag) {
		return false;
	}

	@Override
	public boolean acceptsMode(boolean flag) {
		return false;
	}
}
