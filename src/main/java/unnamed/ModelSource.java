package unnamed;

/**
 * Supplies model buffers: three fixed ones by role and one chosen by a short index.
 */
public interface ModelSource {

    Buffer getPrimaryModel();

    Buffer getSecondaryModel();

    Buffer getTertiaryModel();

    Buffer getModelForIndex(short index);
}
