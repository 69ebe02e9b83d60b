package unnamed;

/**
 * Supplies model buffers by fixed role or by short index.
 */
public interface ModelSource {

    Buffer getPrimaryModel();

    Buffer getSecondaryModel();

    Buffer getTertiaryModel();

    Buffer getModelForIndex(short index);
}
