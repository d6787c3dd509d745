/*
 * Declares a read-only view of a session's state. It lists its endpoints whole, active only or
 * capped by a size, finds one by name, and tests membership, by itself or with a name. It also
 * counts members, gives a label and description, and serializes to JSON. Only signatures are
 * declared, so each query's exact behavior belongs to the implementing class.
 */
package app.jsonrpc.client;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents the state of a session.
 */
@Deprecated
public interface SessionState {

  Collection<Endpoint> getPeers();

  Collection<String> getNames(SessionState endpoint);

  CharSequence getDescription();

  List<Endpoint> getEndpoints();

  Endpoint findEndpoint(String nameOfEndpoint);

  CharSequence getLabel();

  boolean containsEndpoint(SessionState endpoint);

  boolean containsEndpointNamed(String endpointName, SessionState endpoint);

  boolean isMember(SessionState endpoint);

  int getCount();

  int getSize();

  List<Endpoint> getAllEndpoints();

  List<Endpoint> getEndpointsLimited(int expectedSize);

  boolean hasEndpoint(SessionState endpoint);

  boolean isMemberNamed(String endpointName, SessionState endpoint);

  JSONObject toJson();

  int getTotal();

  boolean hasMember(SessionState endpoint);

  boolean hasMemberNamed(String endpointName, SessionState endpoint);

  List<Endpoint> getActiveEndpoints();
}
