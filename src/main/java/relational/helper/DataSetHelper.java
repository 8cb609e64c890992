package relational.helper;

import java.io.IOException;

import weka.core.FastVector;

/**
 * Writes a set of node ids (a fold) to a set file.
 */
public class DataSetHelper {
    public static void saveTrainTest(FastVector set, String path, boolean multilabel, int numFolds, String type) throws IOException {
	throw new UnsupportedOperationException("issue 6");
    }
}
