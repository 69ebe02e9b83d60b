/*
 * Holds four scaled coordinates for a widget's rectangle and gives decoded getters and a copy
 * constructor. It also carries two static helpers. One resets a ListIterator and returns its next
 * node. The other walks an InterfaceComponent array, recursing into children, and turns each
 * component's primary or secondary handler into an ActionEvent passed to SlotType.applyViewport,
 * depending on eventType.
 */
package unnamed;

public class WidgetBounds {
    static final int MAGIC_CODE = 202;

    WidgetBounds() {
    }

    /**
     * Copies the raw scaled fields as they are, so the copy's getters decode to the same values as
     * the original.
     */
    WidgetBounds(WidgetBounds other) {
        this.endY = other.endY;
        this.startY = other.startY;
        this.endX = other.endX;
        this.startX = other.startX;
    }

    // Values are stored scaled; the getters decode them with the matching multiplier.
    int startX;
    int endX;
    int startY;
    int endY;

    public int getStartX() {
        return startX * 802759063;
    }

    public int getEndX() {
        return endX * 1294340687;
    }

    public int getStartY() {
        return startY * 1754978191;
    }

    public int getEndY() {
        return endY * 97383685;
    }


    public static AbstractNode pollNext(ListIterator iter) {
        // Deliberately dereferences a null iterator so that it fails with a NullPointerException.
        if (iter == null) {
            iter.ensureValid();
        }
        // Calls rewind before next, so the node returned depends on the position rewind sets; a
        // non-AbstractNode element fails with ClassCastException.
        iter.rewind();
        return (AbstractNode) iter.next();
    }



    /**
     * When guard equals 1029026025, the guard checks throw IllegalStateException or return early.
     * Any RuntimeException is rewrapped through ErrorWrapper.wrap with a fixed tag.
     */
    static final void processComponents(InterfaceComponent[] widgets, int eventType, int guard) {
        try {
            for (int index = 0; index < widgets.length; index++) {
                if (1029026025 == guard) {
                    throw new IllegalStateException();
                }
                InterfaceComponent node = widgets[index];
                if (node == null) {
                    if (1029026025 == guard) {
                        throw new IllegalStateException();
                    }
                } else {
                    // Only components whose decoded type is 0 are recursed into and checked for
                    // the nodeTable notification.
                    if (0 == node.type * 928687775) {
                        if (1029026025 == guard) {
                            throw new IllegalStateException();
                        }
                        if (node.children != null) {
                            // The recursive call passes -1646105199 as guard, which never equals
                            // the sentinel, so nested levels never take the guard branches.
                            processComponents(node.children, eventType, -1646105199);
                        }
                        // A decoded childIndex of -1 marks a component with no child slot; its
                        // parentId is then used as a key into client.nodeTable.
                        if (-1 == node.childIndex * 2077538819) {
                            if (1029026025 == guard) {
                                return;
                            }
                            WidgetRecord record = (WidgetRecord) client.nodeTable.get(node.parentId * 278777747);
                            if (record != null) {
                                if (1029026025 == guard) {
                                    throw new IllegalStateException();
                                }
                                BaseRenderer.notifyIndex(record.id * -1385287145, eventType, -440825482);
                            }
                        }
                    }
                    // eventType 0 fires the primary handler with no attachment check.
                    if (0 == eventType) {
                        if (1029026025 == guard) {
                            throw new IllegalStateException();
                        }
                        if (null != node.primaryHandler) {
                            if (1029026025 == guard) {
                                throw new IllegalStateException();
                            }
                            ActionEvent event = new ActionEvent();
                            event.source = node;
                            event.args = node.primaryHandler;
                            SlotType.applyViewport(event, 1856325427);
                        }
                    }
                    // eventType 1 fires the secondary handler. A negative childIndex skips the
                    // parent checks below and fires directly.
                    if (1 == eventType && node.secondaryHandler != null) {
                        // A child component only fires if it is still attached to its parent.
                        if (node.childIndex * 2077538819 >= 0) {
                            if (1029026025 == guard) {
                                throw new IllegalStateException();
                            }
                            InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(node.parentId * 278777747, -385505579);
                            if (parent == null) {
                                // Each failed attachment check uses continue, so this component's
                                // event is skipped and the loop moves on to the next one.
                                continue;
                            }
                            if (1029026025 == guard) {
                                return;
                            }
                            if (parent.children == null) {
                                continue;
                            }
                            if (1029026025 == guard) {
                                throw new IllegalStateException();
                            }
                            // The bounds check comes before indexing parent.children, so a stale
                            // index is skipped instead of throwing ArrayIndexOutOfBoundsException.
                            if (node.childIndex * 2077538819 >= parent.children.length) {
                                continue;
                            }
                            if (1029026025 == guard) {
                                throw new IllegalStateException();
                            }
                            if (node != parent.children[node.childIndex * 2077538819]) {
                                if (1029026025 == guard) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }
                        }
                        ActionEvent event = new ActionEvent();
                        event.source = node;
                        event.args = node.secondaryHandler;
                        SlotType.applyViewport(event, 1856325427);
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ke.nr()");
        }
    }
}
