// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

public interface CandidateKey extends Key {
	Boolean getIsPrimary();
	void setIsPrimary(Boolean v);
}
