// Stand-in for the server's Slice enum of export file formats (not served).
package unmapi.resstatistics;

public enum RPC_STAT_EXPORT_FORMAT {
    EXPORT_CSV,
    EXPORT_XML
}
