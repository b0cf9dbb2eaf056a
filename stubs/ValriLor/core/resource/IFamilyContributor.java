package ValriLor.core.resource;

/**
 * Stand-in for the modeling tool's contract of a plug-in that adds folders to its family search
 * path.
 */
public interface IFamilyContributor {

    String[] getPathContributions();
}
