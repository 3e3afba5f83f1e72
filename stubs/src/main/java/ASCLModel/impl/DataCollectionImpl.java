// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;

public class DataCollectionImpl extends DataGroupImpl implements DataCollection {
}
