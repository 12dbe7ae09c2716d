#!/usr/bin/env python3
"""Stand-in for the app's API, image and file server: api_server.py PORT DIR (port 0: a free one).
Serves DIR's files, Range requests too, and /api/track; prints its port, then path, query and status of each request."""
import os
import sys
from functools import partial
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit


class Handler(SimpleHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        path = self.translate_path(url.path)
        if url.path == '/api/track':
            self.send_response(200)
            self.send_header('Content-Length', '0')
            self.end_headers()
        elif not (self.headers.get('Range', '').startswith('bytes=') and os.path.isfile(path)):
            super().do_GET()
        else:
            with open(path, 'rb') as f:
                data = f.read()
            first, _, last = self.headers['Range'][6:].partition('-')
            first, last = int(first), int(last or len(data) - 1)
            self.send_response(206)
            self.send_header('Content-Range', f'bytes {first}-{last}/{len(data)}')
            self.send_header('Content-Length', str(last - first + 1))
            self.end_headers()
            self.wfile.write(data[first:last + 1])

    def log_request(self, code='-', size='-'):
        url = urlsplit(self.path)
        sys.stdout.write(f'{url.path} {url.query} {int(code)}\n')
        sys.stdout.flush()


server = ThreadingHTTPServer(('localhost', int(sys.argv[1])), partial(Handler, directory=sys.argv[2]))
print(server.server_address[1], flush=True)
server.serve_forever()
