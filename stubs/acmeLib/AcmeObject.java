package acmeLib;

/**
 * Stand-in for the acmeLib architecture-model library, which no registry serves: the root of
 * every model object.
 */
public abstract class AcmeObject {
}
