// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

public interface Link extends JobObject {
	String getName();
	void setName(String v);
}
