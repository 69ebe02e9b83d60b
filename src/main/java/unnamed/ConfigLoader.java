/*
 * Combines static loaders for colour definitions and body kits, param-table decoding and small
 * helpers with an instance loader for a JSON config. setUrl opens a request and stores decoded
 * state 0. Each update-style call then dispatches on the decoded state: at 0, parseResponse waits
 * for the response, reads version and fills config, ending at state 1 when config has entries and
 * 2 when it has none; at 1, resolveEntries waits on the entries' data and stores a final scaled
 * state. The option, list and title getters dereference config, so they need a loaded config.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import xyz.galderel.compat.java.awt.event.WindowEvent;

/**
 * Loads a JSON config from a URL or a string into a ParsedConfig and tracks progress in a state field.
 * The field is kept scaled: every writer multiplies and every reader multiplies back by a fixed
 * factor. Any new write must use the same factor as the existing writers, or getState returns
 * garbage. Also holds static helpers (param tables, colour definitions, members flag).
 */
public class ConfigLoader {
	static RemoteArchive sprites;
	static final int MAGIC = 1076101507;
	static ResourceMapper menuState;

	/**
	 * Reads a count byte, then count records, each a type byte, a medium key, and either a C
	 * string for type 1 or an int for any other type. A new table sized by nextPowerOfTwo(count)
	 * is made only when params is null; otherwise the records are added to the table given. A
	 * count of 0 returns the table with nothing added.
	 */
	static final NodeHashTable readParams(PacketBuffer3 buffer, NodeHashTable params) {
		int count = buffer.getUnsignedByteChecked(1686543284);
		if (params == null) {
			int capacity = StringSetting.nextPowerOfTwo(count, (byte)0);
			params = new NodeHashTable(capacity);
		}

		for(int i = 0; i < count; ++i) {
			int type = buffer.getUnsignedByteChecked(1224084240);
			boolean isString = type == 1;
			int key = buffer.getMedium(-1073852589);
			AbstractNode node;
			if (isString) {
				node = new ObjectNode(buffer.getCString(-861325130));
			} else {
				node = new IntNode(PacketBuffer3.getInt(buffer, 925209844));
			}

			params.put(node, key);
		}

		return params;
	}

	/**
	 * Uses the same record format and table handling as readParams.
	 */
	static final NodeHashTable readParamsAlt(PacketBuffer3 buffer, NodeHashTable params) {
		int count = buffer.getUnsignedByteChecked(-14740327);
		if (params == null) {
			int capacity = StringSetting.nextPowerOfTwo(count, (byte)0);
			params = new NodeHashTable(capacity);
		}

		for(int i = 0; i < count; ++i) {
			int type = buffer.getUnsignedByteChecked(-587624086);
			boolean isString = type == 1;
			int key = buffer.getMedium(-1644495785);
			AbstractNode node;
			if (isString) {
				node = new ObjectNode(buffer.getCString(1933180433));
			} else {
				node = new IntNode(PacketBuffer3.getInt(buffer, 1055079583));
			}

			params.put(node, key);
		}

		return params;
	}

	/**
	 * Returns the cached ColorDefinition or decodes group 4 for id. updateColor runs after
	 * decoding and before caching, also for ids with no data, so cached entries are already
	 * updated. check must exceed 1841897446, or a cache hit or a found file throws.
	 */
	public static ColorDefinition loadConfig(int id, int check) {
		try {
			ColorDefinition definition = (ColorDefinition)SignalModeEnum.lookup(ColorDefinition.definitionCache, (long)id);
			if (definition != null) {
				if (check <= 1841897446) {
					throw new IllegalStateException();
				}

				return definition;
			}

			byte[] data = ColorDefinition.archive.fetch(4, id, 227216922);
			definition = new ColorDefinition();
			if (data != null) {
				if (check <= 1841897446) {
					throw new IllegalStateException();
				}

				PacketBuffer3 buffer = new PacketBuffer3(data);
				definition.decodeDefinition(buffer, id, (byte)48);
			}

			definition.updateColor(423374463);
			ColorDefinition.definitionCache.put(definition, (long)id);
			return definition;
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hx.av()");
		}
	}

	/**
	 * Returns defaultValue when the table is null or the key is absent. The key must have been
	 * stored as a string (type 1 in readParams), because the node is cast to ObjectNode.
	 */
	static String getStringParam(NodeHashTable params, int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode)params.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String)node.value;
			}
		}
	}

	/**
	 * Follows the same lookup and default rule as getStringParam.
	 */
	static String getStringParamAlt(NodeHashTable params, int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode)params.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String)node.value;
			}
		}
	}

	/**
	 * Follows the same lookup and default rule as getStringParam.
	 */
	static String getStringParamOther(NodeHashTable params, int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode)params.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String)node.value;
			}
		}
	}

	/**
	 * Returns true only for ASCII 0-9, A-Z and a-z; '_' (between 'Z' and 'a') and 'é' both return
	 * false. A check at or below -1191134791 throws for any character from '0' upward.
	 */
	public static boolean isAlphanumeric(char c, int check) {
		try {
			if (c >= '0') {
				if (check <= -1191134791) {
					throw new IllegalStateException();
				}

				if (c <= '9') {
					return true;
				}

				if (check <= -1191134791) {
					throw new IllegalStateException();
				}
			}

			if (c >= 'A') {
				if (check <= -1191134791) {
					throw new IllegalStateException();
				}

				if (c <= 'Z') {
					return true;
				}
			}

			if (c < 'a' || c > 'z') {
				return false;
			}

			if (check <= -1191134791) {
				throw new IllegalStateException();
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hx.au()");
		}
	}

	/**
	 * The three ItemType caches are cleared only when the flag changes, and before the new value
	 * is stored.
	 */
	public static void setMembers(boolean members, byte check) {
		try {
			if (members != ChainEntry.membersActive) {
				// A check of 0 throws only when the flag differs, and it does so before any cache
				// is cleared.
				if (check == 0) {
					throw new IllegalStateException();
				}

				ItemType.primary.clear();
				ItemType.secondary.clear();
				ItemType.tertiary.clear();
				ChainEntry.membersActive = members;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hx.an()");
		}
	}

	/**
	 * A null stream gives 0.
	 */
	static int getValue(SampleStream stream, int check) {
		if (stream != null) {
			try {
				if (check == 2108391709) {
					throw new IllegalStateException();
				}

				return stream.current();
			} catch (RuntimeException e) {
				throw ErrorWrapper.at(e, "hx.aw()");
			}
		}

		return 0;
	}

	/**
	 * Clears the field after releasing the model, so a second call does nothing and does not
	 * release the same model again.
	 */
	public static void releaseModel(Npc item) {
		if (item.model != null) {
			Pool.instance.release(item.model);
			item.model = null;
		}

	}

	public static void handleWindow(GameEngine engine, WindowEvent event) {
		if (engine != null) {
			engine.refresh();
		}
	}

  public static URL baseUrl;
  static final String DEFAULT_NAME = "scape main";
  static final int BASE_INDEX = 0;
  static final int MAX_RETRIES = 6;
  static ChatChannel cacheStore;
  public static final int MAX_TYPE = 13;
  public static final int READY_STATE = 3;
  /**
   * loadFromSource replaces this log; the copy constructor shares it with the copy.
   */
  UrlEventLog eventLog;
  /**
   * Stays null until a config is loaded. The option and list getters and the version-below-2 load
   * path use it directly.
   */
  ParsedConfig config;
  String url;
  String path;
  String name;
   UrlResource request;
  /**
   * Holds the writer factor 944674513 times -1, so the decoded state starts at -1 until setUrl or
   * a load stores a value.
   */
  int state = -944674513;
  /**
   * Stored multiplied by -627546211 and read back by multiplying by 2049988277, as in getIndex.
   */
  int version = 0;
  public ConfigLoader() {

  }
  /**
   * Copies every field except request, which stays null. The copy holds the same log and config
   * objects, but it has no open request, so an update in state 0 does nothing until setUrl is
   * called.
   */
  public ConfigLoader(final ConfigLoader other) {
  if (other == null) {
   return;
  }

  this.eventLog = other.eventLog;
  this.config = other.config;
  this.state = other.state;
  this.url = other.url;
  this.path = other.path;
  this.name = other.name;
  this.request = null;
  this.version = other.version;
  }
  /**
   * Returns the cached BodyKit for id. Otherwise it returns null when no archive is set, or
   * decodes group 3 and caches the result even when the file is missing. guard must be 12, or a
   * hit, a missing archive or a found file throws.
   */
  public static BodyKit loadDefinition(int id, byte guard) {
  try {
   LruCache cache = BodyKit.cache;
   long key = (long) id;
   BodyKit definition = (BodyKit) PlacedEntity.takeEntry(cache, key);
   if (definition != null) {
    if (guard != 12) {
     throw new IllegalStateException();
    } else {
     return definition;
    }
   } else {
    if (BodyKit.archive == null) {
     if (guard != 12) {
      throw new IllegalStateException();
     } else {
      return null;
     }
    } else {
     byte[] data = BodyKit.archive.getFile(3, id, -527838790);
     definition = new BodyKit();
     if (data != null) {
      if (guard != 12) {
       throw new IllegalStateException();
      } else {
       definition.decode(new PacketBuffer3(data), 975112843);
      }
     }

     BodyKit.cache.put(definition, key);
     return definition;
    }
   }
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.av()");
  }
  }
  /**
   * The list is circular around a sentinel. When next3 points back to the sentinel the list is
   * empty and null is returned; otherwise the first node is unlinked and returned, so repeated
   * calls drain the list in order.
   */
  public static LinkedEntry takeNextNode(CircularList list) {
  LinkedEntry node = list.sentinel.next3;
  if (node == list.sentinel) {
   return null;
  }

  node.unlinkNode();
  return node;
  }
  public static UrlEventLog getEventLogOf(ConfigLoader loader, byte guard) {
  if (loader == null) {
   return loader.fetchEventLog(guard);
  }

  try {
   return loader.eventLog;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.av()");
  }
  }
  public UrlEventLog getEventLog() {
  return this.eventLog;
  }
  public UrlEventLog peekEventLog() {
  return this.eventLog;
  }
  public UrlEventLog fetchEventLog(byte unused) {
  try {
   return this.eventLog;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.av()");
  }
  }
  public static boolean setUrlOf(ConfigLoader loader, String url, String name, UrlRequester requester, int guard) {
  if (loader == null) {
   return loader.setUrlChecked(url, url, requester, guard);
  }

  // A null url returns false without touching the loader. An empty url or a null requester also
  // returns false, but throws instead when guard is at or below 327716789.
  if (url != null) {
   try {
    if (!url.isEmpty()) {
     if (requester == null) {
      if (guard <= 327716789) {
       throw new IllegalStateException();
      }

      return false;
     }

     // Drops any earlier request before the new one is opened, so only the latest URL is polled.
     loader.resetConnection(1465485113);

     try {
      loader.url = url;
      loader.request = requester.openRequest(new URL(loader.url), -726881254);
      loader.state = 0;
     } catch (MalformedURLException e) {
      loader.resetConnection(-44596208);
      loader.state = -516269244;
      return false;
     }

     // name must be non-null. An empty name keeps the previous one, which ConfigParser.build
     // receives for version 2 configs.
     if (!name.isEmpty()) {
      loader.name = name;
     }

     return true;
    }

    if (guard <= 327716789) {
     throw new IllegalStateException();
    }
   } catch (RuntimeException e) {
    throw ErrorWrapper.wrap(e, "ix.at()");
   }
  }

  return false;
  }
  /**
   * Does the same as setUrlOf without guard checks. Success stores decoded state 0, so the next
   * update calls parseResponse.
   */
  public boolean setUrl(String url, String name, UrlRequester requester) {
  if (url != null && !url.isEmpty()) {
   if (requester == null) {
    return false;
   }

   this.resetConnection(-1423053020);

   try {
    this.url = url;
    this.request = requester.openRequest(new URL(this.url), -726881254);
    this.state = 0;
   } catch (MalformedURLException e) {
    this.resetConnection(1340519085);
    this.state = -516269244;
    return false;
   }

   if (!name.isEmpty()) {
    this.name = name;
   }

   return true;
  } else {
   return false;
  }
  }
  public boolean setUrlChecked(String url, String override, UrlRequester requester, int guard) {
  if (url != null) {
   try {
    if (!url.isEmpty()) {
     if (requester == null) {
      if (guard <= 327716789) {
       throw new IllegalStateException();
      }

      return false;
     }

     this.resetConnection(1465485113);

     try {
      this.url = url;
      this.request = requester.openRequest(new URL(this.path), -726881254);
      this.state = 0;
     } catch (MalformedURLException e) {
      this.resetConnection(-44596208);
      this.state = -516269244;
      return false;
     }

     // A non-empty override replaces url once the request is open.
     if (!override.isEmpty()) {
      this.url = override;
     }

     return true;
    }

    if (guard <= 327716789) {
     throw new IllegalStateException();
    }
   } catch (RuntimeException e) {
    throw ErrorWrapper.wrap(e, "ix.at()");
   }
  }

  return false;
  }
  public static boolean hasTagS(Handle value) {
  return 's' == value.type;
  }
  /**
   * Replaces any existing event log, so entries from an earlier source are no longer reachable
   * through this loader.
   */
  public void loadFromSource(String path, String first, String second) {
  this.eventLog = WorldMapArea.newEventLog(1275384016);
  this.path = path;
  UrlEventLog.configure(this.eventLog, path, first, second, (byte) -35);
  }
  public void loadFromSourceChecked(String path, String first, String second, int unused) {
  try {
   this.eventLog = WorldMapArea.newEventLog(-1548837820);
   this.path = path;
   UrlEventLog.configure(this.eventLog, path, first, second, (byte) -110);
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ag()");
  }
  }
  public void update(UrlRequester loader) {
  // Decodes state by multiplying it by -1607499215. State 0 parses the response, state 1 polls the
  // entries, and any other state does nothing, so callers repeat this until the state moves past
  // 1.
  switch (this.state * -1607499215) {
  case 0:
   this.parseResponse(loader, 496081759);
   break;
  case 1:
   ConfigLoader.resolveEntries(this, -391276273);
  }
  }
  /**
   * Uses the same state dispatch as update.
   */
  public void tick(UrlRequester loader) {
  switch (this.state * -1607499215) {
  case 0:
   this.parseResponse(loader, 716945478);
   break;
  case 1:
   ConfigLoader.resolveEntries(this, 2078291988);
  }
  }
  /**
   * Uses the same state dispatch as update, with errors wrapped.
   */
  public void updateChecked(UrlRequester loader, int unused) {
  try {
   switch (this.state * -1607499215) {
   case 0:
    this.parseResponse(loader, 340427984);
    break;
   case 1:
    ConfigLoader.resolveEntries(this, 1004715746);
   }
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.an()");
  }
  }
  /**
   * Uses the same state dispatch as update.
   */
  public void poll(UrlRequester loader) {
  switch (this.state * -1607499215) {
  case 0:
   this.parseResponse(loader, 1854900710);
   break;
  case 1:
   ConfigLoader.resolveEntries(this, -568158677);
  }
  }
  public int getState(int unused) {
  int current;
  try {
   current = this.state;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ae()");
  }
  // The loadFromJson-style methods return true exactly when this decoded value is below 3.
  return current * -1607499215;
  }
  /** The format version of the loaded config, 0 before one is loaded. */
  public int getIndex(byte unused) {
  return this.version * 2049988277;
  }
  public int getStateValue() {
  return -1607499215 * this.state;
  }
  public int currentState() {
  return -1607499215 * this.state;
  }
  public boolean isLoaded(byte guard) {
  try {
   boolean loaded;
   if (this.config != null) {
    // A guard of 0 throws when a config exists.
    if (guard == 0) {
     throw new IllegalStateException();
    }

    loaded = true;
   } else {
    loaded = false;
   }
   return loaded;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.aj()");
  }
  }
  public boolean hasConfig() {
  return this.config != null;
  }
  /**
   * Returns -1 for an absent key, which is indistinguishable from a stored -1. A guard of
   * -1105425477 throws when the key exists.
   */
  public int getIntOption(String key, int guard) {
  try {
   int value;
   if (this.config.intOptions.containsKey(key)) {
    if (guard == -1105425477) {
     throw new IllegalStateException();
    }

    value = (Integer) this.config.intOptions.get(key);
   } else {
    value = -1;
   }
   return value;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ak()");
  }
  }
  /**
   * Does the same lookup as getIntOption without the guard; lookupInt, findInt and intValueOf
   * repeat it.
   */
  public int intOption(String key) {
  return this.config.intOptions.containsKey(key) ? ((Integer) this.config.intOptions.get(key)).intValue() : -1;
  }
  public int lookupInt(String key) {
  return this.config.intOptions.containsKey(key) ? ((Integer) this.config.intOptions.get(key)).intValue() : -1;
  }
  public int findInt(String key) {
  return this.config.intOptions.containsKey(key) ? ((Integer) this.config.intOptions.get(key)).intValue() : -1;
  }
  public int intValueOf(String key) {
  return this.config.intOptions.containsKey(key) ? ((Integer) this.config.intOptions.get(key)).intValue() : -1;
  }
  /**
   * Returns null for an absent key. A present value must be a String, or the cast fails.
   */
  public static String getStringValue(ConfigLoader loader, String key) {
  return (String) (loader.config.stringOptions.containsKey(key) ? loader.config.stringOptions.get(key) : null);
  }
  public static String stringValueOf(ConfigLoader loader, String key) {
  return (String) (loader.config.stringOptions.containsKey(key) ? loader.config.stringOptions.get(key) : null);
  }
  public String getStringOption(String key, int guard) {
  try {
   Object value;
   if (this.config.stringOptions.containsKey(key)) {
    // A guard at or above 327716789 throws when the key exists.
    if (guard >= 327716789) {
     throw new IllegalStateException();
    }

    value = this.config.stringOptions.get(key);
   } else {
    value = null;
   }
   return (String) value;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.aw()");
  }
  }
  public String stringOption(String key) {
  return (String) (this.config.stringOptions.containsKey(key) ? this.config.stringOptions.get(key) : null);
  }
  public String lookupString(String key) {
  return (String) (this.config.stringOptions.containsKey(key) ? this.config.stringOptions.get(key) : null);
  }
  public String findString(String key) {
  return (String) (this.config.stringOptions.containsKey(key) ? this.config.stringOptions.get(key) : null);
  }
  public ArrayList getEntries(int unused) {
  // Returns the config's own list, the same one resolveEntries walks, so changing it changes what
  // is polled.
  try {
   return this.config.entries;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ap()");
  }
  }
  public static ArrayList getPendingOf(ConfigLoader loader, int guard) {
  if (loader == null) {
   loader.getPending(guard);
  }

  try {
   return loader.config.pending;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ay()");
  }
  }
  public ArrayList getPending(int unused) {
  try {
   return this.config.pending;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ay()");
  }
  }
  public ArrayList pendingList() {
  return this.config.pending;
  }
  public ArrayList getExtras(int unused) {
  try {
   return this.config.extras;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.au()");
  }
  }
  public ArrayList extraList() {
  return this.config.extras;
  }
  public static String getNameOf(ConfigLoader loader, byte guard) {
  if (loader == null) {
   loader.readName(guard);
  }

  try {
   return loader.config.title;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.az()");
  }
  }
  public String readName(byte unused) {
  try {
   return this.config.title;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.az()");
  }
  }
  public String getName() {
  return this.config.title;
  }
  public float[] getFloats(int unused) {
  try {
   return this.config.floatValues;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ad()");
  }
  }
  public float[] floats() {
  return this.config.floatValues;
  }
  public float[] floatArray() {
  return this.config.floatValues;
  }
  public String getText(byte unused) {
  try {
   return this.config.toText(2111887724);
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ai()");
  }
  }
  void resetConnection(int unused) {
  try {
   // Clears only request; every failure path that calls this then stores a state itself.
   this.request = null;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.as()");
  }
  }
  void clearRequest() {
  this.request = null;
  }
  /**
   * Reads the response only when a request exists and checkStale reports true; otherwise it
   * returns and a later poll tries again. guard must exceed 323330376, because at or below that
   * most branches return early or throw.
   */
  void parseResponse(UrlRequester loader, int guard) {
  try {
   UrlResource current = this.request;
   if (current != null) {
    if (guard <= 323330376) {
     return;
    }

    if (current.checkStale(1741769013)) {
     byte[] data = this.request.getData((byte) 65);
     // Null data drops the request and stores the same scaled state as a malformed URL.
     if (data == null) {
      if (guard <= 323330376) {
       throw new IllegalStateException();
      }

      this.resetConnection(-1986121800);
      this.state = -516269244;
      return;
     }

     int nextState;
     try {
      JsonParser parser = new JsonParser(data);
      JSONObject json = parser.parseObject(-1073560894);
      // A null object returns with the request still set, so a later poll parses the same response
      // again.
      if (json == null) {
       return;
      }

      int version;
      try {
       // The version is read before anything else. If it is missing or not an integer, the request
       // is dropped and the scaled state used for load and encoding failures is stored.
       version = json.getInt("version");
       this.version = version * -627546211;
      } catch (Exception e) {
       this.resetConnection(1336573045);
       this.state = 1373079782;
       return;
      }

      nextState = 2;
      // Versions below 2 are handed to load on the existing config. Version 2 builds a new config
      // through the shared ConfigParser, passing the decoded version and this loader's name.
      // Versions above 2 leave config as it was.
      if (version < 2) {
       if (guard <= 323330376) {
        return;
       }

       if (!this.config.load(json, version, loader, (byte) -62)) {
        if (guard <= 323330376) {
         throw new IllegalStateException();
        }

        this.state = 1373079782;
       }
      } else if (version == 2) {
       ConfigParser configParser = ConfigParser.instance;
       configParser.parse(json, this.version * 2049988277, loader, 268666868);
       this.config = ConfigParser.build(configParser, this.name, (short) 321);
       if (this.config != null) {
        if (guard <= 323330376) {
         throw new IllegalStateException();
        }

        // A version 2 config has its entries polled at once, and then 944674513, the writer factor
        // times 1, is stored.
        ConfigLoader.resolveEntries(this, 282280968);
        this.state = 944674513;
       } else {
        this.state = -1977213001;
       }
      }
     } catch (UnsupportedEncodingException e) {
      this.resetConnection(-434824505);
      this.state = 1373079782;
      return;
     }

     // Whenever a config exists, this overwrites any state stored above with 1 if it has entries
     // and 2 if not. For example, a config with three entries ends at 1, so the next update moves
     // to resolveEntries.
     ParsedConfig parsed = this.config;
     if (parsed != null) {
      if (guard <= 323330376) {
       throw new IllegalStateException();
      }

      if (!parsed.entries.isEmpty()) {
       if (guard <= 323330376) {
        return;
       }

       nextState = 1;
      }

      this.state = 944674513 * nextState;
     }

     // Clearing request after a handled response keeps later polls from parsing it again.
     this.request = null;
     return;
    }

    if (guard <= 323330376) {
     throw new IllegalStateException();
    }
   }
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ac()");
  }
  }
  /**
   * Follows the same steps as parseResponse without guard checks.
   */
  void parseConfig(UrlRequester loader) {
  if (this.request != null && this.request.checkStale(1741769013)) {
   byte[] data = this.request.getData((byte) 93);
   if (data == null) {
    this.resetConnection(398170256);
    this.state = -516269244;
    return;
   }

   JsonParser parser = null;
   JSONObject json = null;

   int nextState;
   try {
    parser = new JsonParser(data);
    json = parser.parseObject(-1073560894);
    if (json == null) {
     return;
    }

    int version;
    try {
     version = json.getInt("version");
     this.version = version * -627546211;
    } catch (Exception e) {
     this.resetConnection(-942862600);
     this.state = 1373079782;
     return;
    }

    nextState = 2;
    if (version < 2) {
     if (!this.config.load(json, version, loader, (byte) -16)) {
      this.state = 1373079782;
     }
    } else if (version == 2) {
     ConfigParser configParser = ConfigParser.instance;
     configParser.parse(json, this.version * 2049988277, loader, 1815175574);
     this.config = ConfigParser.build(configParser, this.name, (short) 321);
     if (this.config != null) {
      ConfigLoader.resolveEntries(this, -1306346143);
      this.state = 944674513;
     } else {
      this.state = -1977213001;
     }
    }
   } catch (UnsupportedEncodingException e) {
    this.resetConnection(1901773962);
    this.state = 1373079782;
    return;
   }

   if (this.config != null) {
    // Stores 1 when entries exist and nextState (2) otherwise, overwriting any earlier state.
    this.state = (!this.config.entries.isEmpty() ? 1 : nextState) * 944674513;
   }

   this.request = null;
  }
  }
  public static void resolveEntries(ConfigLoader loader, int guard) {
  if (loader != null) {
   try {
    // First pass: if any entry with data still reports checkStale false, return and let a later
    // update retry.
    ArrayList entries = loader.config.entries;
    Iterator iterator = entries.iterator();

    while (iterator.hasNext()) {
     if (guard == -1540292811) {
      throw new IllegalStateException();
     }

     SceneTile tile = (SceneTile) iterator.next();
     if (tile.data != null && !tile.data.checkStale(1741769013)) {
      return;
     }
    }

    // Second pass, once every entry has settled: the first entry that returns non-empty data ends
    // the call with one scaled state. Entries with null data are skipped in both passes, so an
    // empty list falls through to the other outcome. A guard of -1540292811 throws inside either
    // loop.
    label135: {
     ArrayList loadedEntries = loader.config.entries;
     Iterator loadedIterator = loadedEntries.iterator();

     while (true) {
      SceneTile tile;
      do {
       if (!loadedIterator.hasNext()) {
        break label135;
       }

       tile = (SceneTile) loadedIterator.next();
      } while (tile.data == null);

      if (guard == -1540292811) {
       throw new IllegalStateException();
      }

      byte[] data = tile.data.getData((byte) 36);
      if (data != null) {
       if (guard == -1540292811) {
        return;
       }

       if (data.length > 0) {
        if (guard == -1540292811) {
         throw new IllegalStateException();
        }

        loader.state = 1889349026;
        return;
       }
      }
     }
    }

    // Reached only when no entry returned non-empty data; the request is dropped and a different
    // scaled state is stored.
    loader.resetConnection(-1494994469);
    loader.state = 428405269;
   } catch (RuntimeException e) {
    throw ErrorWrapper.wrap(e, "ix.ab()");
   }
  } else {
   loader.resolvePending(guard);
  }
  }
  /**
   * Makes the same two passes as resolveEntries, over config.pending instead of the entries.
   */
  void resolvePending(int guard) {
  try {
   Iterator iterator = this.config.pending.iterator();

   while (iterator.hasNext()) {
    if (guard == -1540292811) {
     throw new IllegalStateException();
    }

    SceneTile tile = (SceneTile) iterator.next();
    if (tile.data != null && !tile.data.checkStale(1741769013)) {
     return;
    }
   }

   label135:
   {
    Iterator pendingIterator = this.config.pending.iterator();

    while (true) {
     SceneTile tile;
     do {
      if (!pendingIterator.hasNext()) {
       break label135;
      }

      tile = (SceneTile) pendingIterator.next();
     } while (tile.data == null);

     if (guard == -1540292811) {
      throw new IllegalStateException();
     }

     byte[] data = tile.data.getData((byte) 36);
     if (data != null) {
      if (guard == -1540292811) {
       return;
      }

      if (data.length > 0) {
       if (guard == -1540292811) {
        throw new IllegalStateException();
       }

       this.state = 1889349026;
       return;
      }
     }
    }
   }

   this.resetConnection(-1494994469);
   this.state = 428405269;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ab()");
  }
  }
  /**
   * Parses text directly without a request; the bytes come from getBytes in the platform charset.
   * If parsing yields null, json.getInt throws inside the catch, so the method returns false. Any
   * version goes to load, which needs config to exist. After that, state is written as 1 or 2, so
   * this path returns true. A guard of 1 or more throws on a failed load or when entries exist.
   */
  public boolean loadFromJson(String text, UrlRequester loader, byte guard) {
  try {
   JsonParser parser = null;
   JSONObject json = null;

   int version;
   try {
    parser = new JsonParser(text.getBytes());
    json = parser.parseObject(-1073560894);

    try {
     version = json.getInt("version");
     this.version = version * -627546211;
    } catch (Exception e) {
     this.resetConnection(-965449035);
     this.state = 1373079782;
     return false;
    }

    if (!this.config.load(json, version, loader, (byte) -65)) {
     if (guard >= 1) {
      throw new IllegalStateException();
     }

     this.state = 1373079782;
    }

    int nextState = 2;
    if (!this.config.entries.isEmpty()) {
     if (guard >= 1) {
      throw new IllegalStateException();
     }

     nextState = 1;
    }

    this.state = 944674513 * nextState;
   } catch (UnsupportedEncodingException e) {
    this.state = 1373079782;
   }

   version = this.state * -1607499215;
   return 3 > version;
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ax()");
  }
  }
  /**
   * Does the same as loadFromJson without the guard.
   */
  public boolean loadJsonText(String text, UrlRequester loader) {
  JsonParser parser = null;
  JSONObject json = null;

  int version;
  try {
   parser = new JsonParser(text.getBytes());
   json = parser.parseObject(-1073560894);

   try {
    version = json.getInt("version");
    this.version = version * -627546211;
   } catch (Exception e) {
    this.resetConnection(870879614);
    this.state = 1373079782;
    return false;
   }

   if (!this.config.load(json, version, loader, (byte) 101)) {
    this.state = 1373079782;
   }

   int nextState = 2;
   if (!this.config.entries.isEmpty()) {
    nextState = 1;
   }

   this.state = 944674513 * nextState;
  } catch (UnsupportedEncodingException e) {
   this.state = 1373079782;
  }

  version = this.state * -1607499215;
  return 3 > version;
  }
  /**
   * Does the same as loadFromJson without the guard.
   */
  public boolean parseAndCheck(String text, UrlRequester loader) {
  JsonParser parser = null;
  JSONObject json = null;

  int version;
  try {
   parser = new JsonParser(text.getBytes());
   json = parser.parseObject(-1073560894);

   try {
    version = json.getInt("version");
    this.version = version * -627546211;
   } catch (Exception e) {
    this.resetConnection(20777122);
    this.state = 1373079782;
    return false;
   }

   if (!this.config.load(json, version, loader, (byte) -91)) {
    this.state = 1373079782;
   }

   int nextState = 2;
   if (!this.config.entries.isEmpty()) {
    nextState = 1;
   }

   this.state = 944674513 * nextState;
  } catch (UnsupportedEncodingException e) {
   this.state = 1373079782;
  }

  version = this.state * -1607499215;
  return 3 > version;
  }
  /**
   * Does the same as loadFromJson without the guard.
   */
  public boolean parseAndVerify(String text, UrlRequester loader) {
  JsonParser parser = null;
  JSONObject json = null;

  int version;
  try {
   parser = new JsonParser(text.getBytes());
   json = parser.parseObject(-1073560894);

   try {
    version = json.getInt("version");
    this.version = version * -627546211;
   } catch (Exception e) {
    this.resetConnection(59275351);
    this.state = 1373079782;
    return false;
   }

   if (!this.config.load(json, version, loader, (byte) 19)) {
    this.state = 1373079782;
   }

   int nextState = 2;
   if (!this.config.entries.isEmpty()) {
    nextState = 1;
   }

   this.state = 944674513 * nextState;
  } catch (UnsupportedEncodingException e) {
   this.state = 1373079782;
  }

  version = this.state * -1607499215;
  return 3 > version;
  }
  static void writeIndexFiles(File file, File file2, int flags) {
  try {
   RandomFile output = null;

   try {
    // The record written is a byte 3, a byte that is 1 when file2 is given and 0 otherwise, file's
    // path, and then file2's path if present. file must be non-null, and flags must be 1444084843
    // when file2 is given, or the call throws.
    output = new RandomFile(MapRegionLoader.cacheDir, "rw", 10000L);
    try {
    PacketBuffer3 packet = new PacketBuffer3(500);
    packet.putByteChecked(3, (short) -27596);
    packet.putByteChecked(file2 != null ? 1 : 0, (short) -7350);
    PacketBuffer3.putString(packet, file.getPath(), -671176567);
    if (file2 != null) {
     if (flags != 1444084843) {
      throw new IllegalStateException();
     }

     PacketBuffer3.putString(packet, file2.getPath(), -1159270707);
    }

    // The length is the packet position multiplied by a constant, not the raw position.
    RandomFile.write(output, packet.buffer, 0, packet.position * 2108391709, (byte) -34);
    } finally {
     // Closes the file even when building or writing the record throws; an IOException is then
     // printed and ignored.
     output.close((byte) -127);
    }
   } catch (IOException e) {
    e.printStackTrace();
   }
  } catch (RuntimeException e) {
   throw ErrorWrapper.wrap(e, "ix.ag()");
  }
  }
  // Bits 24 and 25 of the value.
  public static int getTypeBits(int value, int unused) {
  // Masking with 3 after the arithmetic shift keeps the result within 0..3 even for negative
  // values; for example, 0x07000000 gives 3.
  return value >> 24 & 3;
  }
}
