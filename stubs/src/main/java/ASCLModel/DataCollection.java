// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

public interface DataCollection extends DataGroup {
}
